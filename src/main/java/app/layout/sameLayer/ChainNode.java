package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One group node of {@link OrthogonalEdgeRouter}: the grouped edges it carries, the pieces each
 * of them was split into, and its links to the chains of the same group in other layers.
 */
class ChainNode
{
    final Object group;
    /**
     * The node is not final; it is assigned after construction.
     */
    Node2 node;
    /** The original edges routed through this group node. */
    final EdgeList edges = new EdgeList();
    /** Originals still waiting for the chain of their target group. */
    List pending = new ArrayList();
    /** Originals ever put into pending, so none is added twice. */
    Set claimed = new HashSet();
    /** Maps an original edge to its piece at this group node. */
    final Map edgeMap = new HashMap();
    /** The bridge into this chain's node, and the last edge leaving it. */
    Edge bridge, lastEdge;
    /**
     * prev and next both start null.
     */
    ChainNode prev, next;

    ChainNode(Object group)
    {
        // Only group is set here; node, bridge, lastEdge, prev and next start null.
        this.group = group;
    }
}

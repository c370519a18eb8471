package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeList;
import java.util.HashMap;
import java.util.Map;

/**
 * The helper nodes a router creates for grouped edges, each with the grouped edge it stands for.
 */
class EdgeGroups
{
    private final NodeList groupNodes = new NodeList();
    private final Map edges = new HashMap();

    /** Records a helper node for the grouped edge. */
    void add(Node2 groupNode, Edge edge)
    {
        // The list keeps order and repeats. The map keeps only the last edge recorded for a helper
        // node.
        groupNodes.add(groupNode);
        edges.put(groupNode, edge);
    }

    /** Returns the helper nodes in the order they were added. */
    NodeList getGroupNodes()
    {
        return groupNodes;
    }

    /** Returns the grouped edge of the helper node. */
    Edge getEdge(Node2 groupNode)
    {
        // Null for a node that was never added.
        return (Edge) edges.get(groupNode);
    }
}

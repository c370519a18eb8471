package app.layout.sameLayer;

import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * The edges of one port group at a node. Its master is the first member whose constraint at the
 * node fixes a side, or else the first member; the others follow it.
 */
class EdgeBundle
{
    private final Node2 node;
    private final NodeLayoutMap layoutMap;
    private final EdgeList members = new EdgeList();

    EdgeBundle(Node2 node, NodeLayoutMap layoutMap)
    {
        this.node = node;
        this.layoutMap = layoutMap;
    }

    /** Adds an edge of the group. */
    void add(Edge edge)
    {
        members.add(edge);
    }

    /** Returns the number of members. */
    int size()
    {
        return members.size();
    }

    /** Returns the edge the other members follow. */
    Edge getMaster()
    {
        // Members are checked in insertion order, so the earliest member with a fixed side wins.
        for (EdgeCursor ec = members.edgeCursor(); ec.ok(); ec.next())
        {
            Edge edge = ec.edge();
            PortLayout layout = layoutMap.getPortLayout(edge);
            // Takes the constraint at this bundle's node: the source end if the edge starts here,
            // else the target end. A self-loop uses the source end.
            PortConstraint constraint = edge.source() == node ? layout.getSourceConstraint() : layout.getTargetConstraint();
            if (constraint != null && !constraint.isAnySide())
            {
                return edge;
            }
        }
        // If no member fixes a side, the first member added leads.
        return members.firstEdge();
    }

    /** Returns a cursor over the members in the order they were added. */
    EdgeCursor members()
    {
        return members.edgeCursor();
    }
}

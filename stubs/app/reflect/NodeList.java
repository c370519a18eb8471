// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A linked list of nodes.
 */
public class NodeList extends EdgeSegments {
    public NodeList() {
    }

    /** A list of the nodes of the cursor. */
    public NodeList(NodeCursor nc) {
        for (; nc.ok(); nc.next())
            add(nc.current());
    }

    /** A cursor over a snapshot of the nodes. */
    public NodeCursor nodes() {
        return new NodeArrayCursor(toArray());
    }

    /** A cursor over the nodes; the same as nodes. */
    public NodeCursor cursor() {
        return nodes();
    }

    /** The first node, or null. */
    public Node firstNode() {
        return (Node) first();
    }

    /** The first node, or null: the node that a port list sits at. */
    public Node2 getNode() {
        return (Node2) first();
    }

    /** Removes and returns the last node. */
    public Node pop() {
        return (Node) super.pop();
    }
}

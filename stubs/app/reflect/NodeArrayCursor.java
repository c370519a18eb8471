// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A node cursor over a snapshot of nodes.
 */
class NodeArrayCursor extends ArrayCursor implements NodeCursor {
    NodeArrayCursor(Object[] nodes) {
        super(nodes);
    }

    public Node current() {
        return (Node) super.current();
    }

    public Node value() {
        return current();
    }

    public Node node() {
        return current();
    }
}

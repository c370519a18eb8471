// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * An edge cursor over a snapshot of edges.
 */
class EdgeArrayCursor extends ArrayCursor implements EdgeCursor {
    EdgeArrayCursor(Object[] edges) {
        super(edges);
    }

    public Edge current() {
        return (Edge) super.current();
    }

    public Edge value() {
        return current();
    }

    public Edge edge() {
        return current();
    }
}

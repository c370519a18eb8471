// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A linked list of edges.
 */
public class EdgeList extends EdgeSegments {
    public EdgeList() {
    }

    private Edge owner;

    /** An empty list made for the given edge, its owner. */
    public EdgeList(Edge owner) {
        this.owner = owner;
    }

    /** The edge the list was made for, or null. */
    public Edge getOwner() {
        return owner;
    }

    /** A cursor over a snapshot of the edges. */
    public EdgeCursor cursor() {
        return new EdgeArrayCursor(toArray());
    }

    /** A cursor over the edges; the same as cursor. */
    public EdgeCursor edges() {
        return cursor();
    }

    /** A cursor over the edges; the same as cursor. */
    public EdgeCursor edgeCursor() {
        return cursor();
    }

    /** The first edge, or null. */
    public Edge firstEdge() {
        return (Edge) first();
    }

    /** The last edge, or null. */
    public Edge last() {
        return (Edge) super.last();
    }
}

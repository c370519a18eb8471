// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A cursor over nodes.
 */
public interface EdgeCursor2 extends IntElements {
    Node current();

    Node value();

    /** The current node; the same as current. */
    Node node();
}

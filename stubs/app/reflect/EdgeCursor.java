// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends IntElements {
    Edge current();

    Edge value();

    /** The current edge; the same as current. */
    Edge edge();
}

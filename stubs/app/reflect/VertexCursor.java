// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A cursor over the objects of an EdgeSegments list.
 */
public interface VertexCursor extends IntElements {
}

// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A cursor over nodes; the same concept as EdgeCursor2.
 */
public interface NodeCursor extends EdgeCursor2 {
}

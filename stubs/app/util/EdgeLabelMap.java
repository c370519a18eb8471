// Stand-in for the graph library the code was written against.
package app.util;

/**
 * Gives the labels of an edge as an array, or null.
 */
public interface EdgeLabelMap {
    /** Returns the labels of the edge, or null. */
    Object get(Object edge);
}

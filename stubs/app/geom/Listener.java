// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * Receives the pairs of items that the Sorter sweep finds.
 */
public interface Listener {
    /** Called once for each pair of items whose areas meet. */
    void connect(Object a, Object b);
}

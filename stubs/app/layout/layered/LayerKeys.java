// Stand-in for the graph library the code was written against.
package app.layout.layered;

/**
 * Data provider keys of the layered layout.
 */
public final class LayerKeys {
    /** Provider of the order value of each edge. */
    public static final Object EDGE_ORDER = "LayerKeys.EDGE_ORDER";

    private LayerKeys() {
    }
}

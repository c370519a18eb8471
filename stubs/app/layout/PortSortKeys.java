// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Data provider keys for sorting the edges at a port.
 */
public final class PortSortKeys {
    /** Provider telling which edges cross when sorted. */
    public static final Object SORTED_CROSSINGS = "PortSortKeys.SORTED_CROSSINGS";

    private PortSortKeys() {
    }
}

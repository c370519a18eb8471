// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Data provider keys that group edge ends: edges with equal group ids share a port.
 */
public final class PortGroupKeys {
    /** Provider of the group id at the source end of each edge. */
    public static final Object SOURCE_GROUP = "PortGroupKeys.SOURCE_GROUP";
    /** Provider of the group id at the target end of each edge. */
    public static final Object TARGET_GROUP = "PortGroupKeys.TARGET_GROUP";
    /** Provider of the crossing group id at the source end of each edge. */
    public static final Object SOURCE_CROSSING_GROUP = "PortGroupKeys.SOURCE_CROSSING_GROUP";
    /** Provider of the crossing group id at the target end of each edge. */
    public static final Object TARGET_CROSSING_GROUP = "PortGroupKeys.TARGET_CROSSING_GROUP";
    /** Provider of the port at the source end of each edge. */
    public static final Object SOURCE_PORT = "PortGroupKeys.SOURCE_PORT";
    /** Provider of the port at the target end of each edge. */
    public static final Object TARGET_PORT = "PortGroupKeys.TARGET_PORT";

    private PortGroupKeys() {
    }
}

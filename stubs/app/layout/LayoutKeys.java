// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Data provider keys of the layout: the port keys at edge ends and the incoming/outgoing edge
 * groupings.
 */
public final class LayoutKeys {
    /** Provider of the port key at the source end of each edge. */
    public static final Object SOURCE_KEY = "LayoutKeys.SOURCE_KEY";
    /** Provider of the port key at the target end of each edge. */
    public static final Object TARGET_KEY = "LayoutKeys.TARGET_KEY";
    /** Provider for the incoming edges of a node. */
    public static final Object INCOMING = "LayoutKeys.INCOMING";
    /** Provider for the outgoing edges of a node. */
    public static final Object OUTGOING = "LayoutKeys.OUTGOING";

    private int sides;
    private boolean blocked;

    /**
     * A record of the sides (1 north, 2 south, 4 east, 8 west, or-ed) at which an edge may meet
     * a node, stored in collections under INCOMING and OUTGOING; a blocked record is kept only
     * as a last choice.
     */
    public LayoutKeys(int sides, boolean blocked) {
        this.sides = sides;
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /** True if the record allows the side. */
    public boolean hasSide(int side) {
        return (sides & side) != 0;
    }
}

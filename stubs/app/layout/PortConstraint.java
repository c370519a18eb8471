// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Constraint on where an edge end leaves its node: a side (0 any, 1 toward the earlier layers,
 * 2 toward the later layers, 4 right, 8 left) and whether the side is binding (strong).
 */
public class PortConstraint {
    private final byte side;
    private final boolean strong;

    private PortConstraint(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    /** Returns a constraint for the given side. */
    public static PortConstraint create(byte side, boolean strong) {
        return new PortConstraint(side, strong);
    }

    /** Returns the side. */
    public byte getSide() {
        return side;
    }

    /** Returns whether the side is binding. */
    public boolean isStrong() {
        return strong;
    }

    /** Returns whether any side is allowed. */
    public boolean isAnySide() {
        return side == 0;
    }

    /** Returns whether any side is allowed; the same as {@link #isAnySide()}. */
    public boolean isAtAnySide() {
        return isAnySide();
    }

    /** Returns whether a label with this constraint sits near the source (side 1). */
    public boolean isAtSource() {
        return side == 1;
    }

    /** Returns whether a label with this constraint sits at the source port (side 1, strong). */
    public boolean isAtSourcePort() {
        return side == 1 && strong;
    }

    /** Returns whether a label with this constraint sits near the target (side 2). */
    public boolean isAtTarget() {
        return side == 2;
    }

    /** Returns whether a label with this constraint sits at the target port (side 2, strong). */
    public boolean isAtTargetPort() {
        return side == 2 && strong;
    }

    /** Returns whether the side is the left one. */
    public boolean isLeftSide() {
        return side == 8;
    }

    /** Returns whether the side is the right one. */
    public boolean isRightSide() {
        return side == 4;
    }
}

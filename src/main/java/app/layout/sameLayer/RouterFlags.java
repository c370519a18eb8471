package app.layout.sameLayer;

/**
 * Switches of the routers; they are never set, so the branches they guard stay off.
 */
final class RouterFlags
{
    static boolean ACTIVE;
    static boolean swapSides;

    /** Graph data key of the drawing's edge size (an EdgeLayoutData read with the graph as key). */
    static final Object SIZE_KEY = "RouterFlags.SIZE_KEY";

    /** Returns the length of a 45 degree corner of the edge: its config's minimum length, 0 without config. */
    static double diagonalLength(PortLayout layout)
    {
        // With no config the length is 0. A restricted horizontal segment is then not shortened,
        // since its corner is min(0, half span) = 0.
        return layout.getConfig() == null ? 0.0 : layout.getConfig().getMinimumLength();
    }

    private RouterFlags()
    {
    }
}

package app.layout.sameLayer;

/**
 * Keys and measures the routers share about the drawing.
 */
class LayoutOrientation
{
    /** Graph data key of the {@link EdgeListEditor}, read with the graph as key. */
    static final Object EDGE_LIST_EDITOR_DPKEY = "LayoutOrientation.EDGE_LIST_EDITOR_DPKEY";

    /** Returns the width of the drawn edge. */
    static double width(LayoutInfo info)
    {
        // A record that was never set gives width 0.
        return info.getThickness();
    }
}

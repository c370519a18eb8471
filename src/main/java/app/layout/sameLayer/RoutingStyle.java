package app.layout.sameLayer;

/**
 * Routing style of an edge router: the style of plain edges and of edge ends, groups and loops
 * (0 orthogonal).
 */
public class RoutingStyle
{
    /**
     * Fields that are never set stay at the byte default 0, the orthogonal style.
     */
    private byte edgeStyle, sourceStyle, targetStyle, groupStyle, loopStyle;

    /** Creates a style with the given edge style and style 0 elsewhere. */
    public RoutingStyle(byte edgeStyle)
    {
        // Source, target, group and loop styles start at 0.
        this.edgeStyle = edgeStyle;
    }

    /** Returns the style of plain edges. */
    public byte getEdgeStyle()
    {
        return edgeStyle;
    }

    /** Returns the style of edges without a style of their own (0 orthogonal); the edge style. */
    public byte getDefaultStyle()
    {
        // This returns the edge style, so setEdgeStyle also changes the same-layer and
        // special-node styles.
        return edgeStyle;
    }

    /** Returns the style of edges within one layer; no own style is kept, so the default one. */
    public byte getSameLayerStyle()
    {
        return getDefaultStyle();
    }

    /** Returns the style of edges at special nodes; no own style is kept, so the default one. */
    public byte getSpecialNodeStyle()
    {
        return getDefaultStyle();
    }

    /** Sets the style of plain edges. */
    public void setEdgeStyle(byte style)
    {
        edgeStyle = style;
    }

    /** Sets the style at source ends. */
    public void setSourceStyle(byte style)
    {
        sourceStyle = style;
    }

    /** Sets the style at target ends. */
    public void setTargetStyle(byte style)
    {
        targetStyle = style;
    }

    /** Sets the style of grouped edges. */
    public void setGroupStyle(byte style)
    {
        groupStyle = style;
    }

    /** Sets the style of loops. */
    public void setLoopStyle(byte style)
    {
        loopStyle = style;
    }
}

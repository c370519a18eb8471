package app.layout.sameLayer;

import app.layout.NodeMargins;

/**
 * The node record a {@link NodeLayoutMap} creates; it adds the node's margins.
 */
class NodeLayoutImpl extends NodeLayout implements Sizer
{
    /** Sets the gap to the next layer. */
    public void setGap(Gap gap)
    {
        this.gap = gap;
    }

    /**
     * Created with each record, so getMargins never returns null.
     */
    private final NodeMargins margins = new NodeMargins();

    /** Returns the margins kept free around the node. */
    NodeMargins getMargins()
    {
        return margins;
    }
}

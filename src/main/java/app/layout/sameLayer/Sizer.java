package app.layout.sameLayer;

/**
 * A node record whose gap to the next layer can be set.
 */
interface Sizer
{
    /** Sets the gap of the node. */
    void setGap(Gap gap);
}

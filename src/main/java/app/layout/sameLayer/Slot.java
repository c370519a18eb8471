package app.layout.sameLayer;

/**
 * One layer a node that spans several layers takes part in.
 */
class Slot
{
    private final int layer;

    Slot(int layer)
    {
        // The index is kept as given, without any range check.
        this.layer = layer;
    }

    /** Returns the index of the layer. */
    int position()
    {
        return layer;
    }
}

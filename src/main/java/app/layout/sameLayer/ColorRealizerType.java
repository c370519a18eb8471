package app.layout.sameLayer;

/**
 * Owner of the layout records that the layer comparator reads.
 */
class ColorRealizerType
{
    private final NodeLayoutMap layoutMap;

    ColorRealizerType(NodeLayoutMap layoutMap)
    {
        // The map is kept by reference, so records added to it later are seen through
        // getLayoutMap.
        this.layoutMap = layoutMap;
    }

    /** Returns the layout records of the owner. */
    static NodeLayoutMap getLayoutMap(ColorRealizerType owner)
    {
        return owner.layoutMap;
    }
}

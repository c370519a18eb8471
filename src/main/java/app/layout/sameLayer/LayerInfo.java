package app.layout.sameLayer;

/**
 * The layer as the same-layer router names it; every layer in {@link Layers} is one.
 */
public class LayerInfo extends Layer
{
    /**
     * Layers creates only this subclass, so its cast in getLayer holds.
     */
    LayerInfo(byte type)
    {
        super(type);
    }
}

package app.layout.sameLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a layered drawing, from the first layer to the last. Routers walk it layer by
 * layer and may insert new layers between existing ones.
 */
public class Layers
{
    private final List layers = new ArrayList();

    /** Returns the number of layers. */
    public int layerCount()
    {
        return layers.size();
    }

    /** Returns the number of layers; the same as {@link #layerCount()}. */
    public int size()
    {
        return layerCount();
    }

    /** Returns the layer with the given index. */
    public LayerInfo getLayer(int index)
    {
        // The cast holds because newLayer adds only LayerInfo objects.
        return (LayerInfo) layers.get(index);
    }

    /**
     * Inserts an empty layer of the given type at the given index; the layers from that index on
     * move one step down and get their new index.
     */
    public Layer newLayer(byte type, int index)
    {
        LayerInfo layer = new LayerInfo(type);
        // index may equal layerCount to append. Outside 0..layerCount the ArrayList throws.
        layers.add(index, layer);
        // Renumbers from the insert point on, so every later layer's index matches its place.
        // Earlier layers are unchanged.
        for (int i = index; i < layers.size(); i++)
        {
            ((Layer) layers.get(i)).index = i;
        }
        return layer;
    }
}

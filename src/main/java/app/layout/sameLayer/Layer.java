package app.layout.sameLayer;

import app.reflect.NodeList;
import java.util.ArrayList;
import java.util.List;

/**
 * One layer in {@link Layers}: its nodes in order, its index, its type (0 normal, 1 skipped
 * by same-layer routing, 2 and 3 group-node layers) and a free info object.
 */
public class Layer
{
    private final NodeList nodes = new NodeList();
    private final List edges = new ArrayList();
    private final byte type;
    /**
     * Null until setInfo is called.
     */
    private Object info;
    /** Index in the layer list; kept up to date by {@link Layers#newLayer(byte, int)}. */
    int index;

    /**
     * index starts at 0 until Layers.newLayer assigns it.
     */
    Layer(byte type)
    {
        this.type = type;
    }

    /** Returns the nodes of this layer in their order. */
    public NodeList getNodes()
    {
        return nodes;
    }

    /** Returns the nodes of this layer; the same list as {@link #getNodes()}. */
    public NodeList getList()
    {
        // Both getters return one list, so changes made through either are seen by the other.
        return nodes;
    }

    /** Returns the edges recorded for this layer. */
    public List getEdges()
    {
        return edges;
    }

    /** Returns the current index of this layer. */
    public int getIndex()
    {
        return index;
    }

    /** Returns the type of this layer. */
    public byte getType()
    {
        return type;
    }

    /** Returns the info object of this layer. */
    public Object getInfo()
    {
        return info;
    }

    /** Sets the info object of this layer. */
    public void setInfo(Object info)
    {
        this.info = info;
    }
}

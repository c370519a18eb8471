package app.layout.sameLayer;

import app.reflect.EdgeList;
import app.reflect.ListCell;

/**
 * Layout record of one node: its layer, its position in the layer, its type (0 a plain node)
 * and the edge lists the routers walk.
 */
public class NodeLayout extends NodeData
{
    Layer layer;
    /**
     * NodeLayoutMap.place sets this to the list size before adding, so positions count from 0.
     */
    int position;
    /**
     * Defaults to 0, a plain node.
     */
    byte type;
    /** Grouped edges at this node, listed at both end nodes. */
    final EdgeList groupedEdges = new EdgeList();
    /** Same-layer edges at this node, listed at both end nodes. */
    final EdgeList sameLayerEdges = new EdgeList();

    /** The gap to the next layer, or null. */
    Gap gap;

    /** Returns the gap to the next layer, or null. */
    Gap getGap()
    {
        return gap;
    }

    /** Returns the type of the node. */
    public byte getType()
    {
        return type;
    }

    /** Returns the current index of the node's layer, or -1 outside any layer. */
    public int getLayer()
    {
        // Reads the layer's index at call time, so it follows renumbering by Layers.newLayer.
        return layer == null ? -1 : layer.getIndex();
    }

    /** Returns the index of the node's layer; the same as {@link #getLayer()}. */
    public int getLayerIndex()
    {
        return getLayer();
    }

    /** Returns the position of the node in its layer. */
    public int getPosition()
    {
        return position;
    }

    /** Returns the number of grouped edges at the node. */
    public int groupedEdgeCount()
    {
        return groupedEdges.size();
    }

    /** Returns the first cell of the grouped edges, or null. */
    public ListCell firstGroupedEdgeCell()
    {
        return groupedEdges.firstCell();
    }

    /** Returns the number of same-layer edges at the node. */
    public int getEdgeCount()
    {
        // Counts same-layer edges only, not all edges at the node.
        return sameLayerEdges.size();
    }

    /** Returns the first cell of the same-layer edges, or null. */
    public ListCell firstEdgeCell()
    {
        return sameLayerEdges.firstCell();
    }
}

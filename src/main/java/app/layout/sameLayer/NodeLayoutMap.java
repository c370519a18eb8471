package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.Node2;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout records of the nodes and edges of a layered drawing. A record is created the first
 * time it is asked for.
 */
public class NodeLayoutMap
{
    private final Map nodeLayouts = new HashMap();
    private final Map edgeLayouts = new HashMap();

    /** Returns the record of the node. */
    public NodeLayout getNodeLayout(Node2 node)
    {
        // Asking creates the record, so even a lookup adds an entry.
        NodeLayout layout = (NodeLayout) nodeLayouts.get(node);
        if (layout == null)
        {
            layout = new NodeLayoutImpl();
            nodeLayouts.put(node, layout);
        }
        return layout;
    }

    /** Returns the record of the node; the same as {@link #getNodeLayout(Node2)}. */
    public NodeLayout get(Node2 node)
    {
        return getNodeLayout(node);
    }

    /** Returns the record of the edge. */
    public PortLayout getPortLayout(Edge edge)
    {
        return getInfo(edge);
    }

    /** Returns the record of the edge; the same as {@link #getPortLayout(Edge)}. */
    public LayoutInfo getInfo(Edge edge)
    {
        LayoutInfo info = (LayoutInfo) edgeLayouts.get(edge);
        if (info == null)
        {
            info = new LayoutInfo();
            info.edge = edge;
            edgeLayouts.put(edge, info);
        }
        return info;
    }

    /** Sets the record of the edge. */
    void setInfo(Edge edge, LayoutInfo info)
    {
        // Replaces any earlier record. The new record keeps whatever edge field it already has.
        edgeLayouts.put(edge, info);
    }

    /** Appends the node to the end of the layer and records the layer and position. */
    public void place(Node2 node, Layer layer)
    {
        NodeLayout layout = getNodeLayout(node);
        layout.layer = layer;
        // Position is the node count before adding: 0, 1, 2 and so on. Placing a node twice lists
        // it in both layers, with only the last layer and position recorded.
        layout.position = layer.getNodes().size();
        layer.getNodes().add(node);
    }
}

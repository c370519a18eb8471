package app.layout.sameLayer;

import app.layout.EdgeLabel;
import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;
import app.util.EdgeLabelMap;
import app.util.EdgeLayoutData;

/**
 * Port data of the layered drawing: the ports a node declares, the labels of an edge, and the
 * room an edge keeps beside its ports for those labels (labelSpace for each label).
 */
class PortRouter
{
    private final DataProvider nodePorts;
    private final EdgeLabelMap labels;
    private final double labelSpace;

    /** Either source may be null: then no node declares ports, or no edge has labels. */
    PortRouter(DataProvider nodePorts, EdgeLabelMap labels, double labelSpace)
    {
        this.nodePorts = nodePorts;
        this.labels = labels;
        this.labelSpace = labelSpace;
    }

    /** Returns the ports the node declares, or null when it declares none. */
    Object getNodePorts(Node2 node)
    {
        // Without a port source, every node reads as declaring no ports.
        return nodePorts == null ? null : nodePorts.get(node);
    }

    /** Returns the labels of the edge, or null. */
    EdgeLabel[] getLabels(LayoutGraph graph, Edge edge)
    {
        return labels == null ? null : (EdgeLabel[]) labels.get(edge);
    }

    /**
     * Fills ranks with the room the edge keeps on its way between its ports: nothing above
     * (ranks[0]) and room for all of its labels below (ranks[1]), whatever the direction.
     */
    void computePortRanks(LayoutGraph graph, Edge edge, byte mode, double[] ranks, boolean sameLayer, boolean leftToRight, NodeLayoutMap layouts)
    {
        ranks[0] = 0;
        // Both ends count: labelSpace 10 with 2 labels at the source and 1 at the target gives
        // ranks[1] = 30. A label that is at both ends counts twice.
        ranks[1] = labelSpace * count(graph, edge, true) + labelSpace * count(graph, edge, false);
    }

    /**
     * Fills ranks as {@link #computePortRanks} does and returns the room the labels at one end
     * take on the given side (1 before the port, 2 after it): their height lies on the side
     * after the port.
     */
    EdgeLayoutData computePortExtent(LayoutGraph graph, Edge edge, byte mode, double[] ranks, boolean sameLayer, boolean atSource, byte side, NodeLayoutMap layouts)
    {
        computePortRanks(graph, edge, mode, ranks, sameLayer, atSource, layouts);
        // The width is always labelSpace, and only side 2 gets a height. For example, labelSpace
        // 10 and 3 labels at this end give height 30 on side 2 and 0 on side 1.
        double height = side == 2 ? labelSpace * count(graph, edge, atSource) : 0;
        return new EdgeLayoutData(labelSpace, height);
    }

    /** Counts the labels placed at the source end or at the target end. */
    private int count(LayoutGraph graph, Edge edge, boolean atSource)
    {
        EdgeLabel[] all = getLabels(graph, edge);
        int n = 0;
        // A null label array counts as no labels, so the result is 0.
        for (int i = 0; all != null && i < all.length; i++)
        {
            if (atSource ? all[i].getConstraint().isAtSource() : all[i].getConstraint().isAtTarget())
            {
                n++;
            }
        }
        return n;
    }
}

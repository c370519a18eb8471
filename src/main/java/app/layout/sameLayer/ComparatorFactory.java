package app.layout.sameLayer;

import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.ListCell;
import app.reflect.Node2;
import app.util.DoubleComparator;
import java.util.Comparator;

/**
 * Builds the comparators that order the edges at the ports of a node by the order of the nodes
 * in their layers. Helper nodes, marked with a negative node order, stand for the opposite end
 * of the edge they belong to.
 */
final class ComparatorFactory
{
    private final int[] nodeOrder;

    private ComparatorFactory(int[] nodeOrder)
    {
        this.nodeOrder = nodeOrder;
    }

    /**
     * Fills the node order (position in the layer) and the layer of every node of the layers into
     * the arrays indexed by node index and returns a factory over the node order. The per-edge
     * arrays and the two style values are not needed by these comparators and stay untouched.
     */
    static ComparatorFactory create(LayoutGraph graph, Layers layers, NodeLayoutMap layouts, int[] nodeOrder,
            int[] levelHeight, byte[] compareOffsets, int[] edgeOffsets, byte[] endOffsets, int[] edgeEndOffsets,
            byte sourceStyle, byte targetStyle)
    {
        // Every node found in a layer gets both entries. Indices of nodes in no layer keep
        // whatever the caller's arrays held.
        for (int i = 0; i < layers.layerCount(); i++)
        {
            for (ListCell cell = layers.getLayer(i).getList().firstCell(); cell != null; cell = cell.next())
            {
                Node2 node = (Node2) cell.getInfo();
                // getNodeLayout creates a record with position 0 if the node has none.
                nodeOrder[node.index()] = layouts.getNodeLayout(node).getPosition();
                // levelHeight receives the layer index: a node in the third layer gets 2.
                levelHeight[node.index()] = i;
            }
        }
        return new ComparatorFactory(nodeOrder);
    }

    /**
     * Returns the comparator for the edges at source ports (true) or at target ports (false).
     * Both order edges of different sources by the order of the sources and edges of one source
     * by the order of their targets; the last tie is the edge index.
     */
    Comparator getComparator(boolean source)
    {
        // The anonymous comparators capture this reference, so later writes into nodeOrder stay
        // visible to them.
        final int[] order = nodeOrder;
        Comparator distance = new Comparator()
        {
            public int compare(Object a, Object b)
            {
                // Nodes with equal order compare as 0.
                return DoubleComparator.compare(order[((Node2) a).index()], order[((Node2) b).index()]);
            }
        };
        Comparator byTarget = new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return DoubleComparator.compare(order[targetOf((Edge) a).index()], order[targetOf((Edge) b).index()]);
            }

            /** The target, or for a helper target the source of the helper's other edge. */
            private Node2 targetOf(Edge e)
            {
                Node2 t = e.target();
                // A non-negative order marks a real node. A negative order marks a helper, whose
                // other in-edge leads back to the real far end.
                if (order[t.index()] >= 0)
                {
                    return t;
                }
                // The helper is taken to have two in-edges, and the one that is not e is followed.
                // With a single in-edge this returns e's own source.
                Edge other = t.firstInEdge() == e ? t.lastInEdge() : t.firstInEdge();
                return other.source();
            }
        };
        Comparator tie = new Comparator()
        {
            public int compare(Object a, Object b)
            {
                // The last tie is the edge index.
                return DoubleComparator.compare(((Edge) a).index(), ((Edge) b).index());
            }
        };
        // The flag only picks the wrapper type. Both wrap the same EdgeComparator, so they order
        // alike until an info is set on one.
        EdgeComparator edges = new EdgeComparator(order, distance, byTarget, tie);
        return source ? new ConfigurableComparator(edges) : new PortComparator(edges);
    }
}

package app.layout.sameLayer;

import app.reflect.Node2;
import app.util.DoubleComparator;
import java.util.Comparator;

/**
 * Compares wrapped nodes by the position stored in their node layout.
 */

class NodeOrderComparator implements Comparator
{

    private final NodeLayoutMap layoutMap;

    NodeOrderComparator(NodeLayoutMap layoutMap)
    {
        this.layoutMap = layoutMap;
    }

    /**
     * Compares the positions of the wrapped nodes.
     * 
     * @param node1
     * @param node2
     * @return int
     */

    public int compare(final Object node1, final Object node2)
    {
        // Both arguments must be NodeWrapper instances, otherwise the cast throws
        // ClassCastException.
        final Node2 n1 = NodeWrapper.getNode((NodeWrapper) node1);
        final Node2 n2 = NodeWrapper.getNode((NodeWrapper) node2);

        // Positions are doubles, so ties in position return 0 and the sort order of equal nodes is
        // left to the caller.
        return DoubleComparator.compare(layoutMap.getNodeLayout(n1).getPosition(), layoutMap.getNodeLayout(n2).getPosition());
    }
}

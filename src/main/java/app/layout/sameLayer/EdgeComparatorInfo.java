package app.layout.sameLayer;

import app.reflect.DataProvider;
import java.util.Comparator;

/**
 * Settings of an edge comparator: the provider of the port keys at one end, the comparator,
 * the routing style and the minimum distance.
 */
class EdgeComparatorInfo
{
    final DataProvider endKeys;
    /**
     * ConfigurableComparator uses this in place of its own comparator once this info is set on it.
     */
    final Comparator comparator;
    final byte routingStyle;
    final int minDistance;

    EdgeComparatorInfo(DataProvider endKeys, Comparator comparator, byte routingStyle, int minDistance)
    {
        this.endKeys = endKeys;
        this.comparator = comparator;
        this.routingStyle = routingStyle;
        this.minDistance = minDistance;
    }
}

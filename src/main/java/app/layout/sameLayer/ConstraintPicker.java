package app.layout.sameLayer;

import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.reflect.DataProvider;
import app.reflect.Edge;

/**
 * Picks the side of a port group from the sorted crossings: an edge whose rank in that order
 * (1 for the first, 0 for an unsorted edge) is among the first numGroup goes to the preferred
 * side, a later one to the opposite side. Ranks count from the edge's source, so at the target
 * of a reversed edge the sides swap.
 */
class ConstraintPicker
{
    private final byte side;
    private final int numGroup;
    private final NodeLayoutMap layoutMap;
    private final DataProvider sortedCrossings;

    ConstraintPicker(byte defaultSide, int numGroup, NodeLayoutMap layoutMap, DataProvider sortedCrossings)
    {
        // Side 0 means no default and falls back to 1, so a side is always set.
        this.side = defaultSide == 0 ? (byte) 1 : defaultSide;
        this.numGroup = numGroup;
        this.layoutMap = layoutMap;
        this.sortedCrossings = sortedCrossings;
    }

    /** Returns whether the edge has a rank to pick from. */
    boolean accepts(Edge edge, boolean atSource)
    {
        // A rank of 0 or less means unsorted. pick() reads sortedCrossings without a null check,
        // so call it only when this is true.
        return sortedCrossings != null && sortedCrossings.getInt(edge) > 0;
    }

    /** Returns the weak side constraint for the edge end. */
    PortConstraint pick(Edge edge, LayoutGraph graph, boolean atSource)
    {
        // With numGroup 2, ranks 1 and 2 go to the preferred side and rank 3 goes to the opposite
        // side.
        boolean first = sortedCrossings.getInt(edge) <= numGroup;
        // Reversal swaps the side only at the target end. The source end keeps the rank's side.
        if (!atSource && layoutMap.getPortLayout(edge).isReversed())
        {
            first = !first;
        }
        return PortConstraint.create(first ? side : opposite(side), false);
    }

    /** Returns the side facing the given one: 1 and 2, 4 and 8. */
    private static byte opposite(byte side)
    {
        // Any side other than 1, 2 or 4 maps to 4.
        return side == 1 ? 2 : side == 2 ? 1 : side == 4 ? (byte) 8 : (byte) 4;
    }
}

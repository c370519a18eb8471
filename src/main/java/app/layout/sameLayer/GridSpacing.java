package app.layout.sameLayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The grid the layered drawing snaps to; a spacing of 0 or less switches it off, and then every
 * coordinate stays as it is.
 */
class GridSpacing
{
    private final double spacing;
    private final Map gaps = new HashMap();

    GridSpacing(double spacing)
    {
        this.spacing = spacing;
    }

    /** Returns whether coordinates snap to the grid. */
    boolean isEnabled()
    {
        return spacing > 0;
    }

    /** Returns the distance of two grid lines. */
    double getSpacing()
    {
        return spacing;
    }

    /** Returns the nearest grid coordinate not below the value. */
    double ceilToGrid(double value)
    {
        // With spacing 10: 23 becomes 30, 30 stays 30, and -5 becomes 0.
        return isEnabled() ? Math.ceil(value / spacing) * spacing : value;
    }

    /** Returns the nearest grid coordinate not above the value. */
    double floorToGrid(double value)
    {
        // With spacing 10: 23 becomes 20, and -5 becomes -10.
        return isEnabled() ? Math.floor(value / spacing) * spacing : value;
    }

    /** Returns the one gap of the given number of steps, so equal gaps are one object. */
    Gap get(int steps)
    {
        // Gaps are cached for the life of this object. Equal step counts give the same Gap, so
        // they can be compared by identity.
        Integer key = Integer.valueOf(steps);
        Gap gap = (Gap) gaps.get(key);
        if (gap == null)
        {
            gap = new Gap(steps);
            gaps.put(key, gap);
        }
        return gap;
    }
}

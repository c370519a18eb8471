package app.layout.sameLayer;

import app.reflect.Edge;

/**
 * One axis-parallel segment of an edge that a {@link SegmentRouting} places. Its position is the
 * coordinate across the segment; start and end are its ends along it (start the smaller), and
 * startBound and endBound the ends it had to reach before diagonal corners shortened it.
 */
class SegmentCandidate
{
    final Edge edge;
    final boolean horizontal;
    /**
     * Half of each segment's thickness counts toward the distance between two segments.
     */
    final double thickness;
    /** The assigned position, NaN while unplaced. */
    double position = Double.NaN;
    /** The range the position must stay in. */
    double lowerBound = -Double.MAX_VALUE, upperBound = Double.MAX_VALUE;
    /** Extra weight that makes the router place the segment later, farther from its bound. */
    double penalty;
    /** Free space kept before and after the position, across the segment. */
    double leftExtent, rightExtent;
    /**
     * start and end begin equal to startBound and endBound. Only a restricted horizontal segment
     * moves them inward, so start - startBound is its corner projection.
     */
    double start, end, startBound, endBound;
    /** Sort key of the router: span length plus penalty. */
    double weight;
    /**
     * A vertical segment gets its direction when it is added. A horizontal one gets it in route(),
     * from its bounds at that time.
     */
    byte direction;

    SegmentCandidate(Edge edge, boolean horizontal, double thickness)
    {
        this.edge = edge;
        this.horizontal = horizontal;
        this.thickness = thickness;
    }

    /**
     * Returns 2 or 0. For a vertical segment: 2 when it runs from its given start toward larger
     * coordinates. For a horizontal one: 2 when it lies above its ends, so the legs to the ends
     * run toward larger coordinates, 0 when they run toward smaller ones.
     */
    byte getDirection()
    {
        return direction;
    }
}

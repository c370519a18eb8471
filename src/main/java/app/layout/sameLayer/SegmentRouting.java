package app.layout.sameLayer;

import app.geom.Geometry;
import app.reflect.Edge;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Places parallel segments: each gets a position inside its bounds, as near to the bound that
 * limits it as it can, and segments whose spans overlap are kept apart by their thickness and
 * extents. Shorter segments are placed first, so longer ones nest around them.
 */
class SegmentRouting
{
    private final GridSpacing grid;
    private final List candidates = new ArrayList();
    private final Map byEdge = new HashMap();
    private double minimumGap;
    private boolean flexible;
    /**
     * NaN means no preferred position.
     */
    private double preferredPosition = Double.NaN;

    /** The geometry names the drawing the segments belong to; positions are plain coordinates. */
    SegmentRouting(GridSpacing grid, Geometry geometry)
    {
        this.grid = grid;
    }

    /** Sets the least distance between two overlapping segments. */
    void setMinimumGap(double gap)
    {
        this.minimumGap = gap;
    }

    /** Sets whether a segment that finds no room inside its bounds is placed outside them. */
    void setFlexible(boolean flexible)
    {
        this.flexible = flexible;
    }

    /** Sets the position segments start from; NaN starts them at their bound. */
    void setPreferredPosition(double position)
    {
        this.preferredPosition = position;
    }

    /**
     * Adds a vertical segment from start to end (y values) with extents to its left and right.
     * It has no diagonal corners, so restricted, cornerLength and the flexible flags change
     * nothing.
     */
    SegmentCandidate addVerticalSegment(Edge edge, double thickness, double extentA, double extentB, double start, boolean startFlexible, double end, boolean endFlexible, boolean restricted, double cornerLength)
    {
        SegmentCandidate c = add(edge, false, thickness, extentA, extentB, start, end);
        // Equal start and end give 0.
        c.direction = end > start ? (byte) 2 : 0;
        return c;
    }

    /**
     * Adds a horizontal segment from startX to endX that keeps gap plus port rank free above (A)
     * and below (B). A restricted segment gets a 45 degree corner at each end: it is shortened
     * there by the corner's projection, at most half its length. The flexible flags change nothing.
     */
    SegmentCandidate addHorizontalSegment(Edge edge, double thickness, double gapA, double gapB, double rankA, double rankB, double startX, boolean startFlexible, double endX, boolean endFlexible, boolean restricted, double cornerLength)
    {
        // Each extent is the gap plus the port rank on that side. For example, gapA 5 and rankA 10
        // give leftExtent 15.
        SegmentCandidate c = add(edge, true, thickness, gapA + rankA, gapB + rankB, startX, endX);
        if (restricted)
        {
            // A 45 degree corner of length L covers L/√2 along the segment. Length 14.14 shortens
            // a 0..30 span to 10..20. A 0..12 span is capped at 6 per end, so start and end both
            // become 6.
            double corner = Math.min(cornerLength / Math.sqrt(2), 0.5 * (c.endBound - c.startBound));
            c.start += corner;
            c.end -= corner;
        }
        return c;
    }

    /** Creates and records a candidate spanning from..to with the given extents across it. */
    private SegmentCandidate add(Edge edge, boolean horizontal, double thickness, double before, double after, double from, double to)
    {
        SegmentCandidate c = new SegmentCandidate(edge, horizontal, thickness);
        c.leftExtent = before;
        c.rightExtent = after;
        // The ends are put in order, so a reversed from and to gives the same span.
        c.start = c.startBound = Math.min(from, to);
        c.end = c.endBound = Math.max(from, to);
        candidates.add(c);
        // A second segment for the same edge replaces the map entry, but both stay in candidates
        // and both are routed.
        byEdge.put(edge, c);
        return c;
    }

    /**
     * Assigns the positions of all segments added so far. A segment limited only from above
     * moves toward smaller coordinates, any other toward larger ones; it starts at its bound,
     * beyond it by the projection of its corners so that they stay outside the bound (or at the
     * preferred position), and steps past each placed segment it overlaps until it is clear.
     */
    void route()
    {
        List order = new ArrayList(candidates);
        for (int i = 0; i < order.size(); i++)
        {
            SegmentCandidate c = (SegmentCandidate) order.get(i);
            // For example, span 40 and penalty 5 give weight 45. Bounds and penalty must be set
            // before route() runs.
            c.weight = c.endBound - c.startBound + c.penalty;
            if (c.horizontal)
            {
                // The direction is recomputed from the current bounds, overriding any earlier
                // value.
                c.direction = isUpward(c) ? (byte) 2 : 0;
            }
        }
        Collections.sort(order, new SegmentComparator(this));

        List placed = new ArrayList();
        for (int i = 0; i < order.size(); i++)
        {
            SegmentCandidate c = (SegmentCandidate) order.get(i);
            boolean up = isUpward(c);
            // The slack is the larger corner projection, and 0 for an unshortened segment. With
            // slack 10, an upward segment starts at upperBound - 10.
            double slack = Math.max(c.start - c.startBound, c.endBound - c.end);
            double pos = up ? c.upperBound - slack : c.lowerBound + slack;
            if (!Double.isNaN(preferredPosition))
            {
                // The preferred position is clamped into the bounds. Bounds 0..50 with preferred
                // 80 give 50.
                pos = Math.max(c.lowerBound, Math.min(c.upperBound, preferredPosition));
            }
            else if (pos == -Double.MAX_VALUE)
            {
                pos = 0;
            }
            // Snapping goes away from the bound: floor when upward, ceiling otherwise.
            pos = snap(pos, up);
            for (int j = 0; j < placed.size(); j++)
            {
                SegmentCandidate p = (SegmentCandidate) placed.get(j);
                // Spans that come within minimumGap still count as overlapping. With minimumGap 5,
                // a span starting at 24 is checked against one ending at 20.
                if (c.startBound >= p.endBound + minimumGap || p.startBound >= c.endBound + minimumGap)
                {
                    continue;
                }
                // The distance needed is half the summed thicknesses plus the larger of minimumGap
                // and the two facing extents. Thicknesses 2 and 4 with facing extents 3 and 8 and
                // minimumGap 5 give 3 + 8 = 11.
                double gap = 0.5 * (c.thickness + p.thickness) + (up ? Math.max(minimumGap, Math.max(c.rightExtent, p.leftExtent)) : Math.max(minimumGap, Math.max(c.leftExtent, p.rightExtent)));
                if (Math.abs(pos - p.position) < gap)
                {
                    // step past p and check every placed segment again
                    pos = snap(up ? p.position - gap : p.position + gap, up);
                    // pos only ever moves one way, so once it has stepped past a segment it stays
                    // clear of it. The loop restarts at 0 after j++ and ends once no segment is
                    // hit.
                    j = -1;
                }
            }
            // When not flexible, a segment pushed out of its bounds keeps position NaN. It is not
            // added to placed, so later segments do not avoid it.
            if (flexible || (pos >= c.lowerBound && pos <= c.upperBound))
            {
                c.position = pos;
                placed.add(c);
            }
        }
    }

    /** A segment limited only from above is pushed toward smaller coordinates. */
    private static boolean isUpward(SegmentCandidate c)
    {
        // A segment bounded on both sides, or on neither, counts as not upward.
        return c.upperBound != Double.MAX_VALUE && c.lowerBound == -Double.MAX_VALUE;
    }

    /** Moves the position onto the grid, away from the bound. */
    private double snap(double pos, boolean up)
    {
        if (grid == null)
        {
            return pos;
        }
        // Without a grid, positions are used unchanged.
        return up ? grid.floorToGrid(pos) : grid.ceilToGrid(pos);
    }

    /** Returns the segment of the edge, or null. */
    SegmentCandidate getCandidate(Edge edge)
    {
        return (SegmentCandidate) byEdge.get(edge);
    }

    /** Returns the position of the edge's segment, NaN if it has none or it is unplaced. */
    double getSegmentPosition(Edge edge)
    {
        SegmentCandidate c = getCandidate(edge);
        return c == null ? Double.NaN : c.position;
    }
}

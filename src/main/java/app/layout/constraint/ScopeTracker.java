package app.layout.constraint;

import app.geom.LineSegment;
import app.geom.Point2;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.layout.PortSpec;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Rescopes edge ends: it moves a free end (one without port candidates) along its node's border
 * so that the end segment leaves the node straight out of a side. Each method that returns true
 * has changed the edge's path in the graph.
 */
class ScopeTracker {
    /** Coordinates closer than this count as equal, as in ConstraintSolver. */
    private static final double NEAR = 0.51;
    private final LayoutGraph graph;

    ScopeTracker(LayoutGraph graph, ConstraintSolver solver) {
        this.graph = graph;
    }

    /** True if that end of the edge has no port candidate, so it may move along its node. */
    boolean isFree(Edge e, boolean atStart) {
        PortSpec[] specs = graph.getPortSpecs(e);
        for (int i = 0; i < specs.length; i++) {
            // Any port spec on this end makes it not free. An edge without specs is free at both
            // ends.
            if (specs[i].getShape().isAtSource() == atStart)
                return false;
        }
        return true;
    }

    /**
     * True if the end segment leaves its node straight out of a side: its end lies on that side
     * and it runs across the side to a point beyond it. Such a segment stays where it is.
     */
    boolean isBlocked(Edge e, LineSegment line, boolean atStart) {
        Point2 p = atStart ? line.getStart() : line.getEnd();
        Point2 q = atStart ? line.getEnd() : line.getStart();
        Node2 n = atStart ? e.getSource() : e.getTarget();
        // q is the segment's other end. With ALL_SIDES the end never counts as blocked.
        byte side = SideUtil.sideOf(graph, n, q);
        // The conditions are: a single side, a segment perpendicular to it, an end within 0.51 of
        // the border, and an end within the side's extent.
        return side != SideUtil.ALL_SIDES && crosses(side, p, q) && Math.abs(along(side, p) - border(n, side)) < NEAR && meetsSide(n, side, p);
    }

    /**
     * For an axis-parallel end segment that runs out of a side from a port off that side's
     * border, moves the free end onto the border along the segment.
     */
    boolean checkScope(Edge e, LineSegment line, boolean atStart) {
        Point2 p = atStart ? line.getStart() : line.getEnd();
        Point2 q = atStart ? line.getEnd() : line.getStart();
        Node2 n = atStart ? e.getSource() : e.getTarget();
        byte side = SideUtil.sideOf(graph, n, q);
        // Only a free end whose segment already runs across the side is moved.
        if (side == SideUtil.ALL_SIDES || !isFree(e, atStart) || !crosses(side, p, q) || !meetsSide(n, side, p))
            return false;
        double b = border(n, side);
        // An end already on the border within 0.51 returns false, so the path stays unchanged.
        if (Math.abs(along(side, p) - b) < NEAR)
            return false;
        // Sides 1 and 2 keep x, and the others keep y. For example, an end at (55,48) on a north
        // side at y 40 moves to (55,40).
        moveEnd(e, atStart, side == 1 || side == 2 ? new Point2(p.x, b) : new Point2(b, p.y));
        return true;
    }

    /**
     * For a skewed end segment, moves the free end onto the side facing the segment's other end,
     * in line with that end, when the other end lies beside the node's box.
     */
    boolean canScopeEnd(Edge e, boolean atStart) {
        if (!isFree(e, atStart))
            return false;
        Polyline path = graph.getPath(e);
        LineSegment line = path.getSegment(atStart ? 0 : path.size() - 1);
        Point2 q = atStart ? line.getEnd() : line.getStart();
        Node2 n = atStart ? e.getSource() : e.getTarget();
        // sideOf tests x first, so north and south mean q lies within the box's x range
        byte side = SideUtil.sideOf(graph, n, q);
        if (side == SideUtil.ALL_SIDES || !meetsSide(n, side, q))
            return false;
        // The end is put in line with q, so the end segment becomes axis-parallel. For example, q
        // (70,10) over a box spanning x 50..100 with top 40 gives an end at (70,40).
        moveEnd(e, atStart, side == 1 || side == 2 ? new Point2(q.x, border(n, side)) : new Point2(border(n, side), q.y));
        return true;
    }

    /**
     * Makes a skewed edge without bends straight when its two nodes share a band across which it
     * can run: both free ends move onto the facing sides, at the source end's coordinate kept
     * within the band.
     */
    boolean canScope(Edge e, NodeAligner aligner) {
        Polyline path = graph.getPath(e);
        // A size of 1 means a single segment with no bends.
        if (path.size() != 1 || !isFree(e, true) || !isFree(e, false))
            return false;
        Node2 s = e.getSource(), t = e.getTarget();
        Point2 c = new Point2(graph.getCenterX(t), graph.getCenterY(t));
        byte side = SideUtil.sideOf(graph, s, c);
        byte back = SideUtil.oppositeSide(side);
        // Each node must lie on the opposite side of the other, so a straight run can join facing
        // sides.
        if (side == SideUtil.ALL_SIDES || SideUtil.sideOf(graph, t, new Point2(graph.getCenterX(s), graph.getCenterY(s))) != back)
            return false;
        NodeBox sb = graph.getNodeBox(s), tb = graph.getNodeBox(t);
        boolean vertical = side == 1 || side == 2;
        // The band is the overlap of the two boxes across the run. For example, x ranges 0..40 and
        // 20..80 give 20..40.
        double lo = vertical ? Math.max(sb.getX(), tb.getX()) : Math.max(sb.getY(), tb.getY());
        double hi = vertical ? Math.min(sb.getX() + sb.getWidth(), tb.getX() + tb.getWidth()) : Math.min(sb.getY() + sb.getHeight(), tb.getY() + tb.getHeight());
        // Without overlap, no straight line meets both facing sides.
        if (lo > hi)
            return false;
        Point2 start = path.getSegment(0).getStart();
        // The source coordinate is clamped into the band, so a start x of 10 becomes 20.
        double v = Math.max(lo, Math.min(hi, vertical ? start.x : start.y));
        moveEnd(e, true, vertical ? new Point2(v, border(s, side)) : new Point2(border(s, side), v));
        // Both ends now share v, so the edge runs straight.
        moveEnd(e, false, vertical ? new Point2(v, border(t, back)) : new Point2(border(t, back), v));
        return true;
    }

    /** True if the segment from p to q runs across the side: vertical for north and south. */
    private static boolean crosses(byte side, Point2 p, Point2 q) {
        // A segment crosses a side when it is perpendicular to it: same x for 1 and 2, same y
        // otherwise.
        return side == 1 || side == 2 ? ConstraintSolver.sameX(p, q) : ConstraintSolver.sameY(p, q);
    }

    /** The coordinate of the point across the side. */
    private static double along(byte side, Point2 p) {
        return side == 1 || side == 2 ? p.y : p.x;
    }

    /** True if the point lies within the side's extent, whatever its distance from it. */
    private boolean meetsSide(Node2 n, byte side, Point2 p) {
        NodeBox b = graph.getNodeBox(n);
        if (side == 1 || side == 2)
            return p.x > b.getX() - NEAR && p.x < b.getX() + b.getWidth() + NEAR;
        return p.y > b.getY() - NEAR && p.y < b.getY() + b.getHeight() + NEAR;
    }

    /** The coordinate of the node's side: y for north and south, x for east and west. */
    private double border(Node2 n, byte side) {
        NodeBox b = graph.getNodeBox(n);
        // 1 is the top, 2 the bottom and 8 the left. Any other code gets the right edge, x plus
        // width.
        switch (side) {
        case 1:
            return b.getY();
        case 2:
            return b.getY() + b.getHeight();
        case 8:
            return b.getX();
        default:
            return b.getX() + b.getWidth();
        }
    }

    /** Puts that end of the edge at the point. */
    void moveEnd(Edge e, boolean atStart, Point2 p) {
        if (atStart)
            graph.setSourcePoint(e, p);
        else
            graph.setTargetPoint(e, p);
    }
}

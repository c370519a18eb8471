package app.layout.constraint;

import app.geom.Geometry;
import app.geom.LineSegment;
import app.geom.Listener;
import app.geom.Point2;
import app.reflect.Graph;

/**
 * Joins, in the helper graph, the helper nodes of two segments of different edges that touch or
 * cross, so that the graph's components are the groups of touching edges.
 */
class GroupListener implements Listener {
    private final Graph graph;

    GroupListener(Graph graph) {
        this.graph = graph;
    }

    public void connect(Object a, Object b) {
        SegmentRef s1 = (SegmentRef) a;
        SegmentRef s2 = (SegmentRef) b;
        // Two segments of one helper are never joined. Repeated calls for one pair add parallel
        // edges, which leave the components unchanged.
        if (s1.getHelper() != s2.getHelper() && touch(s1.getLine(), s2.getLine()))
            graph.createEdge(s1.getHelper(), s2.getHelper());
    }

    /** True if the segments cross or come closer than 0.51. */
    private static boolean touch(LineSegment l1, LineSegment l2) {
        Point2 k = l1.getStart(), l = l1.getEnd(), m = l2.getStart(), n = l2.getEnd();
        // The crossing test catches X-shaped meetings. The four end-to-segment distances catch
        // T-junctions and near-parallel runs that come within 0.51 without crossing.
        return Geometry.segmentsCross(k.x, k.y, l.x, l.y, m.x, m.y, n.x, n.y)
                || Geometry.pointToLineDistance(k.x, k.y, m.x, m.y, n.x, n.y) < ConstraintSolver.SNAP_THRESHOLD
                || Geometry.pointToLineDistance(l.x, l.y, m.x, m.y, n.x, n.y) < ConstraintSolver.SNAP_THRESHOLD
                || Geometry.pointToLineDistance(m.x, m.y, k.x, k.y, l.x, l.y) < ConstraintSolver.SNAP_THRESHOLD
                || Geometry.pointToLineDistance(n.x, n.y, k.x, k.y, l.x, l.y) < ConstraintSolver.SNAP_THRESHOLD;
    }
}

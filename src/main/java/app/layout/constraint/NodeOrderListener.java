package app.layout.constraint;

import app.geom.LineSegment;
import app.geom.Listener;
import app.reflect.Graph;

/**
 * Joins, in the helper graph, the helper nodes of two end segments that line up: both vertical
 * at the same x, or both horizontal at the same y, within 0.51.
 */
class NodeOrderListener implements Listener {
    private final Graph graph;

    NodeOrderListener(ConstraintSolver solver, Graph graph) {
        this.graph = graph;
    }

    public void connect(Object a, Object b) {
        SegmentRef s1 = (SegmentRef) a;
        SegmentRef s2 = (SegmentRef) b;
        // Two segments of one helper are never joined, including two segments with no helper.
        if (s1.getHelper() == s2.getHelper())
            return;
        LineSegment l1 = s1.getLine();
        LineSegment l2 = s2.getLine();
        // Only the start points are compared across the two segments, so they may lie far apart
        // along the shared line and still be joined.
        boolean vertical = ConstraintSolver.sameX(l1.getStart(), l1.getEnd()) && ConstraintSolver.sameX(l2.getStart(), l2.getEnd())
                && ConstraintSolver.sameX(l1.getStart(), l2.getStart());
        boolean horizontal = ConstraintSolver.sameY(l1.getStart(), l1.getEnd()) && ConstraintSolver.sameY(l2.getStart(), l2.getEnd())
                && ConstraintSolver.sameY(l1.getStart(), l2.getStart());
        if (vertical || horizontal)
            graph.createEdge(s1.getHelper(), s2.getHelper());
    }
}

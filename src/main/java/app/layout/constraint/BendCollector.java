package app.layout.constraint;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeSegments;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the points of an edge path for grouping, without repeated points and without bends
 * that lie on a straight run.
 */
class BendCollector {
    /**
     * The source point, the bends that turn and the target point. A point closer than 0.51 to
     * the one kept before it is dropped, except the target point, which takes the place of a
     * kept bend.
     */
    static EdgeSegments collect(Edge e, LayoutGraph graph) {
        ArrayList kept = new ArrayList();
        for (Iterator it = graph.getBends(e).iterator(); it.hasNext(); ) {
            Point2 p = (Point2) it.next();
            // A point closer than the snap threshold to the last kept point is skipped, unless it
            // is the final point of the path.
            if (!kept.isEmpty() && Point2.distance((Point2) kept.get(kept.size() - 1), p) < ConstraintSolver.SNAP_THRESHOLD) {
                if (it.hasNext())
                    continue;
                // The target point replaces a near bend instead of being dropped. A lone kept
                // source is never removed, so the result always keeps both ends.
                if (kept.size() > 1)
                    kept.remove(kept.size() - 1);
            }
            // This loops because removing one straight-run bend can expose another. For example,
            // (0,0),(5,0),(8,0) followed by (10,0) leaves (0,0),(10,0).
            while (kept.size() >= 2 && onLine((Point2) kept.get(kept.size() - 2), (Point2) kept.get(kept.size() - 1), p))
                kept.remove(kept.size() - 1);
            kept.add(p);
        }
        EdgeSegments points = new EdgeSegments();
        points.addAll(kept);
        return points;
    }

    /** True if b lies on the straight line through a and c. */
    private static boolean onLine(Point2 a, Point2 b, Point2 c) {
        // This is the cross product of b-a and c-a, which is twice the triangle's area. The 1e-9
        // tolerance is absolute and does not scale with segment length.
        return Math.abs((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) < 1e-9;
    }
}

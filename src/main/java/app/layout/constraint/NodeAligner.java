package app.layout.constraint;

import app.geom.LineSegment;
import app.geom.Point2;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Snaps end segments to the grid by moving them across, with their node end and the bend after
 * them, instead of rerouting them. The requests are gathered during the grid pass and carried out
 * after the conflict pass.
 */
class NodeAligner {
    private final ArrayList requests = new ArrayList();

    NodeAligner(LayoutGraph graph) {
    }

    /**
     * Takes over the end segment if it is horizontal or vertical and a bend follows it, so that
     * it can move across as a whole; apply then aligns it or forces it.
     */
    boolean tryAlignEnd(Edge e, LayoutGraph graph, Polyline path, boolean atStart) {
        // The size counts segments. With fewer than two segments, no bend follows the end segment.
        if (path.size() < 2)
            return false;
        LineSegment line = path.getSegment(atStart ? 0 : path.size() - 1);
        if (!ConstraintSolver.isHorizontalOrVertical(line.getStart(), line.getEnd()))
            return false;
        // This only records the request; the path is untouched until apply.
        requests.add(new EdgeSide(e, atStart));
        return true;
    }

    /**
     * Moves each requested end segment of an unpinned edge onto the nearest grid line when its
     * end is free, it leaves its node straight and the grid line still meets the node's side.
     * Any other requested segment that is off the grid is forced.
     */
    void apply(LayoutGraph graph, ConstraintSolver solver) {
        for (Iterator it = requests.iterator(); it.hasNext(); ) {
            EdgeSide r = (EdgeSide) it.next();
            Edge e = r.edge;
            if (solver.getNodeState(e).isPinned())
                continue;
            Polyline path = graph.getPath(e);
            int index = r.atStart ? 0 : path.size() - 1;
            LineSegment line = path.getSegment(index);
            boolean horizontal = ConstraintSolver.sameY(line.getStart(), line.getEnd());
            double pos = horizontal ? line.getStart().y : line.getStart().x;
            double ref = horizontal ? solver.referenceRect.y : solver.referenceRect.x;
            // The grid is anchored at the reference rectangle. For example, with ref 5, spacing 10
            // and pos 23, 5 + round(1.8)*10 gives 25.
            double snapped = ref + Math.round((pos - ref) / solver.gridSpacing) * solver.gridSpacing;
            // A segment already on the grid within tolerance is left as it is.
            if (Math.abs(snapped - pos) < solver.tolerance)
                continue;
            Node2 n = r.atStart ? e.getSource() : e.getTarget();
            NodeBox b = graph.getNodeBox(n);
            double lo = horizontal ? b.getY() : b.getX();
            double hi = lo + (horizontal ? b.getHeight() : b.getWidth());
            // If the grid line misses the node's side, the end is not free, or the segment does
            // not leave straight out, the segment is forced rather than moved.
            if (snapped < lo || snapped > hi || !solver.segmentScope.isFree(e, r.atStart) || !solver.segmentScope.isBlocked(e, line, r.atStart)) {
                solver.adjustSegment(solver.getSegments(e)[index]);
                continue;
            }
            Point2 end = r.atStart ? line.getStart() : line.getEnd();
            // Moving the following bend across by the same amount keeps the end segment horizontal
            // or vertical.
            Point2 bend = graph.pathOf(e).get(r.atStart ? 0 : graph.pathOf(e).size() - 1);
            if (horizontal)
                bend.y = snapped;
            else
                bend.x = snapped;
            // The end slides along the node's side onto the grid line.
            solver.segmentScope.moveEnd(e, r.atStart, horizontal ? new Point2(end.x, snapped) : new Point2(snapped, end.y));
        }
    }
}

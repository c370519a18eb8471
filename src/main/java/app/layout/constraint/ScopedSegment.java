package app.layout.constraint;

import app.geom.LineSegment;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * The segments that ConstraintSolver makes; SegmentRef holds their members.
 */
class ScopedSegment extends SegmentRef {
    ScopedSegment(Edge edge, LineSegment line, boolean movable, int index, double offset) {
        // Adds nothing to SegmentRef; the two constructors match its two.
        super(edge, line, movable, index, offset);
    }

    ScopedSegment(Edge edge, LineSegment line, Node2 helper) {
        super(edge, line, helper);
    }
}

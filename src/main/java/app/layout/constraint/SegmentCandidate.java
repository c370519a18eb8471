package app.layout.constraint;

import app.geom.Box2;
import app.layout.PortSpec;
import app.reflect.Edge;

/**
 * The candidate items that ConstraintSolver makes; ConstraintAttachment holds their members.
 */
class SegmentCandidate extends ConstraintAttachment {
    SegmentCandidate(Edge edge, PortSpec port, double priority, Box2 box, int index) {
        // All members live in ConstraintAttachment.
        super(edge, port, priority, box, index);
    }
}

package app.layout.constraint;

import app.geom.Box2;
import app.geom.Candidate;
import app.geom.Point2;

/**
 * A fixed point as a sweep item: segments of other edges must keep off it. Every instance is a
 * PortBox.
 */
abstract class BendConstraint implements Candidate {
    private final Box2 box;

    BendConstraint(Box2 box) {
        this.box = box;
    }

    /** The centre of the box. */
    Point2 getPoint() {
        Point2[] c = Box2.corners(box);
        // Corners 0 and 2 are taken as opposite corners. Their midpoint is the centre for any
        // rotation of the box.
        return new Point2((c[0].x + c[2].x) / 2, (c[0].y + c[2].y) / 2);
    }

    public Box2 getArea() {
        return box;
    }
}

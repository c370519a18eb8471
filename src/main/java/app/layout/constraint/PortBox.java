package app.layout.constraint;

import app.geom.Box2;

/**
 * The box of a fixed node port, the fixed points that ConstraintSolver puts in the sweep;
 * BendConstraint holds its members.
 */
class PortBox extends BendConstraint {
    PortBox(Box2 box) {
        // All members live in BendConstraint.
        super(box);
    }
}

package app.layout.constraint;

import app.geom.Bounds;
import app.reflect.Node2;

/**
 * The node items that ConstraintSolver makes; NodeConstraint holds their members.
 */
class NodeInfo extends NodeConstraint {
    NodeInfo(Node2 node, Bounds outer, Bounds bounds, boolean fixed) {
        // All state lives in NodeConstraint; this subclass adds nothing.
        super(node, outer, bounds, fixed);
    }
}

package app.layout.constraint;

import app.geom.Bounds;
import app.geom.Box2;
import app.geom.Candidate;
import app.reflect.Node2;

/**
 * A node as a sweep item: its box with insets and the outer box grown by the tolerance. Every
 * instance is a NodeInfo.
 */
abstract class NodeConstraint implements Candidate {
    private final Node2 node;
    /**
     * outer is bounds grown by the tolerance, and it is what the sweep sees.
     */
    private final Bounds outer;
    private final Bounds bounds;
    private final boolean fixed;

    NodeConstraint(Node2 node, Bounds outer, Bounds bounds, boolean fixed) {
        this.node = node;
        this.outer = outer;
        this.bounds = bounds;
        this.fixed = fixed;
    }

    Node2 getNode() {
        return node;
    }

    /** The node's box with its insets. */
    Bounds getBounds() {
        return bounds;
    }

    /** The box with insets grown by the tolerance. */
    Bounds getOuter() {
        return outer;
    }

    /** True for a fixed node, whose end and containment rules are looked at one by one. */
    static boolean isValid(NodeConstraint nc) {
        // Only the fixed flag decides this; the node's boxes play no part.
        return nc.fixed;
    }

    /** The same as isValid. */
    static boolean isBlocking(NodeConstraint nc) {
        return isValid(nc);
    }

    static Node2 sideNode(NodeConstraint nc) {
        return nc.getNode();
    }

    /** The same as sideNode. */
    static Node2 nodeOf(NodeConstraint nc) {
        return sideNode(nc);
    }

    /** The outer box. */
    public Box2 getArea() {
        // A new box is made on every call. The leading 0.0 is the angle, as in SegmentRef, so the
        // box is axis-parallel at the outer corner.
        return new Box2(0.0, 0.0, outer.width, outer.height, outer.x, outer.y);
    }
}

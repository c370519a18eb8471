package app.layout.constraint;

import app.geom.Box2;
import app.geom.Candidate;
import app.geom.LineSegment;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * One segment of an edge path as a sweep item: its edge, its line, its position in the path and
 * whether it is bound. Every instance is a ScopedSegment.
 */
abstract class SegmentRef implements Candidate {
    private final Edge edge;
    private final LineSegment line;
    private final boolean movable;
    private final int index;
    private final double offset;
    private final Node2 helper;
    private boolean bound;

    SegmentRef(Edge edge, LineSegment line, boolean movable, int index, double offset) {
        this.edge = edge;
        this.line = line;
        this.movable = movable;
        this.index = index;
        this.offset = offset;
        // The helper is null for path segments, so the listeners never join two of them.
        this.helper = null;
    }

    /** A segment standing for the helper node of a grouping graph. */
    SegmentRef(Edge edge, LineSegment line, Node2 helper) {
        this.edge = edge;
        this.line = line;
        this.movable = false;
        this.index = 0;
        // Helper segments are grown by the snap threshold, so their areas meet exactly where the
        // listeners test for touching.
        this.offset = ConstraintSolver.SNAP_THRESHOLD;
        this.helper = helper;
    }

    boolean isMovable() {
        return movable;
    }

    Edge getEdge() {
        return edge;
    }

    LineSegment getLine() {
        return line;
    }

    /** The same as getLine. */
    LineSegment getSegment() {
        return line;
    }

    /** The position of the segment in its edge's path. */
    int getIndex() {
        return index;
    }

    static int idOf(SegmentRef s) {
        return s.getIndex();
    }

    static LineSegment lineOf(SegmentRef s) {
        return s.getLine();
    }

    /** True once the segment was touched: it then stays where it is. */
    boolean isBound() {
        return bound;
    }

    void touch() {
        // bound only ever becomes true; this class has no way to clear it.
        bound = true;
    }

    /** The edge's offset that the segment keeps, in whole units. */
    int getValue() {
        // The cast truncates toward zero, so an offset of 0.51 gives 0 and 2.9 gives 2.
        return (int) offset;
    }

    Node2 getHelper() {
        return helper;
    }

    /**
     * The segment grown by the offset on every side, so that segments closer than the offset meet
     * in the sweep.
     */
    public Box2 getArea() {
        // The angle is the segment's direction; it is also the first Box2 argument.
        double angle = Math.atan2(line.getEnd().y - line.getStart().y, line.getEnd().x - line.getStart().x);
        double ux = Math.cos(angle) * offset, uy = Math.sin(angle) * offset;
        // The corner lies offset behind the start and offset to one side. For example,
        // (0,0)-(10,0) with offset 2 gives corner (-2,-2) and a box 14 by 4.
        return new Box2(angle, 0.0, line.getLength() + 2 * offset, 2 * offset, line.getStart().x - ux + uy, line.getStart().y - uy - ux);
    }
}

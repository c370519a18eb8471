// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Point2;

/**
 * A port: its holder, its shape and its offset from the node's centre.
 */
public class PortRef {
    private final PortHolder holder;
    private final PortShape shape;
    Point2 offset;

    public PortRef(PortHolder holder, PortShape shape, Point2 offset) {
        this.holder = holder;
        this.shape = shape;
        this.offset = offset;
    }

    public PortHolder getHolder() {
        return holder;
    }

    public PortShape getShape() {
        return shape;
    }

    public Point2 getOffset() {
        return offset;
    }
}

// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Point2;

/**
 * A port candidate at one end of an edge.
 */
public class PortSpec extends PortRef {
    public PortSpec(PortHolder holder, PortShape shape, Point2 offset) {
        super(holder, shape, offset);
    }

    /** The same as getOffset. */
    public Point2 getPortOffset() {
        return getOffset();
    }

    /** Takes the offset that PortShape.computeShapeData gave. */
    public void setShapeData(Object data) {
        offset = (Point2) data;
    }
}

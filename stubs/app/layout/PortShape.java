// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Box2;
import app.geom.EdgeLayoutData;
import app.geom.Point2;

/**
 * Places a port's box at one end of an edge: centred on the end node's centre moved by the
 * port offset.
 */
public class PortShape {
    private final boolean atSource;
    private final double priority;

    public PortShape(boolean atSource, double priority) {
        this.atSource = atSource;
        this.priority = priority;
    }

    /** True for a port at the source end. */
    public boolean isAtSource() {
        return atSource;
    }

    /** The box of the given size for the port at this shape's end of the edge. */
    public Box2 computeBox(EdgeLayoutData size, PortPath path, NodeBox source, NodeBox target, Point2 offset) {
        return computeBox(size, atSource ? source : target, offset);
    }

    /** The box of the given size centred on the node's centre moved by the offset. */
    public Box2 computeBox(EdgeLayoutData size, NodeBox node, Point2 offset) {
        double cx = node.x + node.width / 2 + offset.x, cy = node.y + node.height / 2 + offset.y;
        return new Box2(0.0, priority, size.width, size.height, cx - size.width / 2, cy - size.height / 2);
    }

    /** The offset, from the end node's centre, of the box's centre: the port the box stands for. */
    public Object computeShapeData(Box2 box, PortPath path, NodeBox source, NodeBox target) {
        NodeBox n = atSource ? source : target;
        Point2[] c = Box2.corners(box);
        return new Point2((c[0].x + c[2].x) / 2 - (n.x + n.width / 2), (c[0].y + c[2].y) / 2 - (n.y + n.height / 2));
    }
}

// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * A straight segment between two points.
 */
public class LineSegment {
    private final Point2 start;
    private final Point2 end;

    public LineSegment(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
    }

    public Point2 getStart() {
        return start;
    }

    public Point2 getEnd() {
        return end;
    }

    /** The direction from start to end. */
    public Vec2 getAngle() {
        return new Vec2(start, end);
    }

    public double getLength() {
        return Point2.distance(start, end);
    }

    /** True if both ends have the same x. */
    public boolean isVerticalSeg() {
        return start.x == end.x;
    }

    /** True if both ends have the same y. */
    public boolean isHorizontalSeg() {
        return start.y == end.y;
    }

    /** True if the segment touches the rectangle (border included). */
    public boolean overlaps(Bounds b) {
        double t0 = 0, t1 = 1;
        double dx = end.x - start.x, dy = end.y - start.y;
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {start.x - b.x, b.x + b.width - start.x, start.y - b.y, b.y + b.height - start.y};
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0)
                    return false;
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0)
                    t0 = Math.max(t0, t);
                else
                    t1 = Math.min(t1, t);
            }
        }
        return t0 <= t1;
    }

    /** The point where the two segments cross, or null if they do not meet or are parallel. */
    public static Point2 intersect(LineSegment a, LineSegment b) {
        double rx = a.end.x - a.start.x, ry = a.end.y - a.start.y;
        double sx = b.end.x - b.start.x, sy = b.end.y - b.start.y;
        double den = rx * sy - ry * sx;
        if (den == 0)
            return null;
        double qx = b.start.x - a.start.x, qy = b.start.y - a.start.y;
        double t = (qx * sy - qy * sx) / den;
        double u = (qx * ry - qy * rx) / den;
        if (t < 0 || t > 1 || u < 0 || u > 1)
            return null;
        return new Point2(a.start.x + t * rx, a.start.y + t * ry);
    }
}

// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * A rectangle turned by an angle about its anchor corner, with a priority. At angle 0 the
 * width runs along x and the height along y from the corner.
 */
public class Box2 {
    private double angle;
    private final double priority;
    private final double width;
    private final double height;
    private final double cornerX;
    private final double cornerY;

    public Box2(double angle, double priority, double width, double height, double cornerX, double cornerY) {
        this.angle = angle;
        this.priority = priority;
        this.width = width;
        this.height = height;
        this.cornerX = cornerX;
        this.cornerY = cornerY;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }

    public double getCornerX() {
        return cornerX;
    }

    public double getCornerY() {
        return cornerY;
    }

    /** The turn in radians. */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getPriority() {
        return priority;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Box2))
            return false;
        Box2 b = (Box2) o;
        return b.angle == angle && b.width == width && b.height == height && b.cornerX == cornerX && b.cornerY == cornerY;
    }

    public int hashCode() {
        return Double.valueOf(cornerX).hashCode() * 31 + Double.valueOf(cornerY).hashCode();
    }

    /** The four corners in order round the box, starting at the anchor. */
    public static Point2[] corners(Box2 b) {
        double ux = Math.cos(b.angle), uy = Math.sin(b.angle);
        return new Point2[] {new Point2(b.cornerX, b.cornerY), new Point2(b.cornerX + b.width * ux, b.cornerY + b.width * uy),
                new Point2(b.cornerX + b.width * ux - b.height * uy, b.cornerY + b.width * uy + b.height * ux),
                new Point2(b.cornerX - b.height * uy, b.cornerY + b.height * ux)};
    }

    /** The point in the box's own axes: {along the width, along the height}. */
    private static double[] local(Box2 b, double x, double y) {
        double ux = Math.cos(b.angle), uy = Math.sin(b.angle);
        double dx = x - b.cornerX, dy = y - b.cornerY;
        return new double[] {dx * ux + dy * uy, -dx * uy + dy * ux};
    }

    /** True if the point lies in the box grown by eps on every side (shrunk for a negative eps). */
    public static boolean containsPoint(Box2 b, Point2 p, double eps) {
        double[] l = local(b, p.x, p.y);
        return l[0] >= -eps && l[0] <= b.width + eps && l[1] >= -eps && l[1] <= b.height + eps;
    }

    /**
     * True if the segment meets the box grown by eps on every side; with a negative eps it must
     * reach deeper into the box than -eps.
     */
    public static boolean intersectsSegment(Box2 b, LineSegment s, double eps) {
        double[] a = local(b, s.getStart().x, s.getStart().y);
        double[] e = local(b, s.getEnd().x, s.getEnd().y);
        double t0 = 0, t1 = 1;
        double[] p = {a[0] - e[0], e[0] - a[0], a[1] - e[1], e[1] - a[1]};
        double[] q = {a[0] + eps, b.width + eps - a[0], a[1] + eps, b.height + eps - a[1]};
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0)
                    return false;
            } else if (p[i] < 0) {
                t0 = Math.max(t0, q[i] / p[i]);
            } else {
                t1 = Math.min(t1, q[i] / p[i]);
            }
        }
        return t0 <= t1;
    }

    /** True if the boxes overlap by more than eps along every separating axis; touching counts at 0. */
    public static boolean intersects(Box2 a, Box2 b, double eps) {
        Point2[] ca = corners(a), cb = corners(b);
        double[] angles = {a.angle, a.angle + Math.PI / 2, b.angle, b.angle + Math.PI / 2};
        for (int i = 0; i < angles.length; i++) {
            double ux = Math.cos(angles[i]), uy = Math.sin(angles[i]);
            double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE, minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
            for (int k = 0; k < 4; k++) {
                double pa = ca[k].x * ux + ca[k].y * uy, pb = cb[k].x * ux + cb[k].y * uy;
                minA = Math.min(minA, pa);
                maxA = Math.max(maxA, pa);
                minB = Math.min(minB, pb);
                maxB = Math.max(maxB, pb);
            }
            if (maxA - minB < eps || maxB - minA < eps)
                return false;
        }
        return true;
    }
}

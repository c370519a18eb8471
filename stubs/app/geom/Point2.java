// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * A point in the plane, the one point type of the geometry package.
 */
public class Point2 extends app.util.Point2 {
    public Point2(double x, double y) {
        super(x, y);
    }

    /** The distance between the two points. */
    public static double distance(Point2 a, Point2 b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}

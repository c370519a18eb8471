// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * A direction in the plane.
 */
public class Vec2 {
    private final double x;
    private final double y;

    /** The direction from a to b. */
    public Vec2(Point2 a, Point2 b) {
        this(b.x - a.x, b.y - a.y);
    }

    public Vec2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** The angle that turns a onto b, counted from 0 up to below 2 pi. */
    public static double angleBetween(Vec2 a, Vec2 b) {
        double d = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
        if (d < 0)
            d += 2 * Math.PI;
        return d >= 2 * Math.PI ? d - 2 * Math.PI : d;
    }
}

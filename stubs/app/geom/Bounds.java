// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * An axis-parallel rectangle given by its upper-left corner and its size.
 */
public class Bounds extends EdgeLayoutData {
    public double x;
    public double y;

    public Bounds(double x, double y, double width, double height) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    /** True if the other rectangle lies in this one, borders included. */
    public boolean containsBox(Bounds b) {
        return b.x >= x && b.y >= y && b.x + b.width <= x + width && b.y + b.height <= y + height;
    }

    /** True if the point lies in the rectangle or on its border. */
    public boolean contains(Point2 p) {
        return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
    }
}

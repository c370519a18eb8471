// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Point2;
import java.util.ArrayList;

/**
 * The path of an edge in a LayoutGraph: its two port offsets, relative to the
 * centres of its end nodes, and its bends in absolute coordinates.
 */
public class PortPath {
    private Point2 first = new Point2(0, 0);
    private Point2 last = new Point2(0, 0);
    private final ArrayList bends = new ArrayList();

    /** The source port offset. */
    public Point2 getFirst() {
        return first;
    }

    public void setFirst(Point2 p) {
        first = new Point2(p.x, p.y);
    }

    /** The target port offset. */
    public Point2 getLast() {
        return last;
    }

    public void setLast(Point2 p) {
        last = new Point2(p.x, p.y);
    }

    /** The number of bends. */
    public int size() {
        return bends.size();
    }

    /** The bend at the given position. */
    public Point2 get(int i) {
        return (Point2) bends.get(i);
    }

    /** Appends a bend. */
    public void add(double x, double y) {
        bends.add(new Point2(x, y));
    }

    /** Removes all bends; the port offsets stay. */
    public void reset() {
        bends.clear();
    }

    /** The same as reset. */
    public void clear() {
        reset();
    }

    /** The same as size. */
    public int pointCount() {
        return size();
    }

    /** The same as get. */
    public Point2 getPoint(int i) {
        return get(i);
    }

    /** The same as add. */
    public void addPoint(double x, double y) {
        add(x, y);
    }

    /** Moves the bend at the given position. */
    public void setPoint(int i, double x, double y) {
        bends.set(i, new Point2(x, y));
    }

    /** The same as getFirst. */
    public Point2 getSourcePoint() {
        return getFirst();
    }

    /** The same as getLast. */
    public Point2 getTargetPoint() {
        return getLast();
    }
}

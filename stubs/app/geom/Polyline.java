// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * A path through a fixed sequence of points.
 */
public class Polyline {
    final Point2[] points;

    public Polyline(Point2[] points) {
        this.points = points;
    }

    /** The number of segments. */
    public int size() {
        return points.length - 1;
    }

    /** The number of points: the segment count plus one. */
    public int getPointCount() {
        return points.length;
    }
}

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

    /** The segment from point i to point i + 1. */
    public LineSegment getSegment(int i) {
        return new LineSegment(points[i], points[i + 1]);
    }

    /** An iterator over the segments, first to last. */
    public PointIterator points() {
        return new PointIterator(points);
    }

    /** The number of points: the segment count plus one. */
    public int getPointCount() {
        return points.length;
    }
}

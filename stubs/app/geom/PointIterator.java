// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * Walks the segments of a polyline: next gives the current segment, advance moves on.
 */
public class PointIterator {
    private final Point2[] points;
    private int pos;

    PointIterator(Point2[] points) {
        this.points = points;
    }

    /** True while the iterator stands on a segment. */
    public boolean hasNext() {
        return pos < points.length - 1;
    }

    /** The current segment; the iterator stays on it. */
    public LineSegment next() {
        return new LineSegment(points[pos], points[pos + 1]);
    }

    public void advance() {
        pos++;
    }
}

// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Point2;

/**
 * The absolute points of an edge's path, ends included, as LayoutGraph.bendPath gives them.
 */
public class BendPath {
    private final Point2[] points;

    BendPath(Point2[] points) {
        this.points = points;
    }

    /** The points, in order. */
    public Point2[] points() {
        return points;
    }
}

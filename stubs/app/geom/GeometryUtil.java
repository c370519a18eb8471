// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * Distance tests between points and segments.
 */
public class GeometryUtil {
    /** True if the point lies within tol of the segment. */
    public static boolean isNear(Point2 p, LineSegment s, double tol) {
        return Geometry.pointToLineDistance(p.x, p.y, s.getStart().x, s.getStart().y, s.getEnd().x, s.getEnd().y) <= tol;
    }
}

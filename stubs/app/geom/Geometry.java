// Stand-in for the graph library the code was written against.
package app.geom;

import app.layout.LayoutGraph;
import java.awt.geom.Line2D;

/**
 * Plane geometry of a drawing: segment tests and distances.
 */
public class Geometry {
    private Geometry() {
    }

    /** The geometry a graph's drawing lives in; the plane keeps no state of its own. */
    public static Geometry forGraph(LayoutGraph graph) {
        return new Geometry();
    }

    /** True when the segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) cross at a point inside both. */
    public static boolean segmentsCross(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        int a = Line2D.relativeCCW(x1, y1, x2, y2, x3, y3);
        int b = Line2D.relativeCCW(x1, y1, x2, y2, x4, y4);
        int c = Line2D.relativeCCW(x3, y3, x4, y4, x1, y1);
        int d = Line2D.relativeCCW(x3, y3, x4, y4, x2, y2);
        return a * b < 0 && c * d < 0;
    }

    /** The distance from the point to the segment (x1,y1)-(x2,y2); 0 on it. */
    public static double pointToLineDistance(double px, double py, double x1, double y1, double x2, double y2) {
        return Line2D.ptSegDist(x1, y1, x2, y2, px, py);
    }
}

// Stand-in for the graph library the code was written against.
package app.util;

import java.util.ArrayList;

/**
 * A height profile y(x): the pointwise maximum of a default value and of linear pieces, each
 * valid on a closed x interval.
 */
public class PointSeries {
    private final double defaultValue;
    /** Pieces as double[] {minX, maxX, yAtMinX, slope}. */
    private final ArrayList pieces = new ArrayList();

    public PointSeries(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Raises the profile to at least y on [x1, x2]. */
    public void addInterval(double x1, double x2, double y) {
        pieces.add(new double[] {Math.min(x1, x2), Math.max(x1, x2), y, 0.0});
    }

    /** Makes the profile the one sloped piece y1 + slope * (x - minX) on [minX, maxX]. */
    public void setSegment(double minX, double maxX, double y1, double slope) {
        pieces.clear();
        pieces.add(new double[] {minX, maxX, y1, slope});
    }

    /** Raises the profile to the other one wherever that is higher; null changes nothing. */
    public void merge(PointSeries other) {
        if (other != null) {
            pieces.addAll(other.pieces);
            if (other.defaultValue > defaultValue) {
                pieces.add(new double[] {-Double.MAX_VALUE, Double.MAX_VALUE, other.defaultValue, 0.0});
            }
        }
    }

    /** Drops every piece and sets the profile to value on [fromX, toX]. */
    public void reset(double fromX, double toX, double value) {
        pieces.clear();
        if (value > defaultValue) {
            pieces.add(new double[] {fromX, toX, value, 0.0});
        }
    }

    /** The profile's value at x. */
    public double valueAt(double x) {
        double y = defaultValue;
        for (int i = 0; i < pieces.size(); i++) {
            double[] p = (double[]) pieces.get(i);
            if (x >= p[0] && x <= p[1]) {
                y = Math.max(y, p[2] + (p[3] == 0.0 ? 0.0 : p[3] * (x - p[0])));
            }
        }
        return y;
    }
}

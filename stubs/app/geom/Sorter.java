// Stand-in for the graph library the code was written against.
package app.geom;

import app.reflect.EdgeSegments;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A sweep over Candidate items: it reports every pair whose bounding boxes meet.
 */
public class Sorter {
    /**
     * Calls the listener once for each pair of items whose areas' bounding boxes overlap or
     * touch; the item met first along the x axis comes first.
     */
    public static void sort(EdgeSegments items, Listener listener) {
        Object[] all = items.toArray();
        final double[][] boxes = new double[all.length][];
        Integer[] order = new Integer[all.length];
        for (int i = 0; i < all.length; i++) {
            boxes[i] = extent(((Candidate) all[i]).getArea());
            order[i] = new Integer(i);
        }
        Arrays.sort(order, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(boxes[((Integer) a).intValue()][0], boxes[((Integer) b).intValue()][0]);
            }
        });
        ArrayList active = new ArrayList();
        for (int k = 0; k < order.length; k++) {
            int i = order[k].intValue();
            for (int j = active.size() - 1; j >= 0; j--) {
                int a = ((Integer) active.get(j)).intValue();
                if (boxes[a][2] < boxes[i][0])
                    active.remove(j);
            }
            for (int j = 0; j < active.size(); j++) {
                int a = ((Integer) active.get(j)).intValue();
                if (boxes[a][1] <= boxes[i][3] && boxes[i][1] <= boxes[a][3])
                    listener.connect(all[a], all[i]);
            }
            active.add(order[k]);
        }
    }

    /** The bounding box of the area as {minX, minY, maxX, maxY}. */
    private static double[] extent(Box2 area) {
        Point2[] c = Box2.corners(area);
        double[] r = {c[0].x, c[0].y, c[0].x, c[0].y};
        for (int i = 1; i < c.length; i++) {
            r[0] = Math.min(r[0], c[i].x);
            r[1] = Math.min(r[1], c[i].y);
            r[2] = Math.max(r[2], c[i].x);
            r[3] = Math.max(r[3], c[i].y);
        }
        return r;
    }
}

package layout.shuffle;

import java.util.Comparator;

/**
 * Orders BoundsEntry objects by their rectangles: left side first, then top, and a rectangle
 * before those it contains.
 */
class OrderComparator implements Comparator {
    /** The order needs only the entries, not the layouter's state. */
    OrderComparator(ShuffleLayouter layouter) {
    }

    /** Compares two entries by x, then y; on equal corners a container comes first. */
    public int compare(Object o1, Object o2) {
        java.awt.Rectangle r1 = ((BoundsEntry) o1).bounds;
        java.awt.Rectangle r2 = ((BoundsEntry) o2).bounds;
        // Only the left sides are compared here, so x=2 sorts before x=5 whatever the tops are.
        if (r1.x != r2.x) {
            return r1.x < r2.x ? -1 : 1;
        }
        if (r1.y != r2.y) {
            return r1.y < r2.y ? -1 : 1;
        }
        // If both rectangles contain each other, or neither does, the entries compare as equal.
        if (ShuffleLayouter.containsRectangle(r1, r2) != ShuffleLayouter.containsRectangle(r2, r1)) {
            return ShuffleLayouter.containsRectangle(r1, r2) ? -1 : 1;
        }
        return 0;
    }
}

package layout.shuffle;

import app.reflect.Node;

import java.util.Comparator;

/**
 * Orders nodes for one packing pass by the vertical centre of their rectangles. Two boxes that
 * share an x-range without overlapping come in top-down order, so a layout without overlaps is
 * left as it is; a fixed node comes before a free box that reaches past it on both sides in one of
 * the two passes (down and mirrored). The rectangles are read at each comparison, since the
 * layouter mirrors and swaps them between passes.
 */
class NodeComparator implements Comparator {
    private ShuffleLayouter layouter;

    /** Creates the order for the layouter's current run. */
    NodeComparator(ShuffleLayouter layouter) {
        this.layouter = layouter;
    }

    /**
     * Compares by centre; on equal centres a fixed node comes first, then the overlap criterion
     * picks the next key (the height for CRITERION_Y, the left side otherwise), and the index
     * decides last.
     */
    public int compare(Object o1, Object o2) {
        Node n1 = (Node) o1;
        Node n2 = (Node) o2;
        // The bounds array must have an entry for every node index that is sorted.
        java.awt.Rectangle r1 = ShuffleLayouter.getNodeBounds(layouter)[n1.index()];
        java.awt.Rectangle r2 = ShuffleLayouter.getNodeBounds(layouter)[n2.index()];
        // twice the centre, to stay in integers
        int c1 = 2 * r1.y + r1.height;
        int c2 = 2 * r2.y + r2.height;
        // Equal doubled centres tie: y=10 with height=5 and y=11 with height=3 both give 25, which
        // is a centre of 12.5.
        if (c1 != c2) {
            return c1 < c2 ? -1 : 1;
        }
        boolean fixed1 = ShuffleLayouter.isFixedNodeOf(layouter, n1);
        if (fixed1 != ShuffleLayouter.isFixedNodeOf(layouter, n2)) {
            // Among equal centres, fixed nodes come first.
            return fixed1 ? -1 : 1;
        }
        boolean byHeight = ShuffleLayouter.getOverlapCriterionOf(layouter) == ShuffleLayouter.CRITERION_Y;
        int k1 = byHeight ? r1.height : r1.x;
        int k2 = byHeight ? r2.height : r2.x;
        if (k1 != k2) {
            return k1 < k2 ? -1 : 1;
        }
        // The index is the last key, so distinct nodes never compare as equal and the order is
        // total.
        return n1.index() - n2.index();
    }
}

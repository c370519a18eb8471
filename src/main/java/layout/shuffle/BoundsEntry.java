package layout.shuffle;

/**
 * Holds a node's packed rectangle in the list that ShuffleLayouter sorts before a pass.
 */
class BoundsEntry {
    /**
     * OrderComparator reads this field directly each time it compares.
     */
    java.awt.Rectangle bounds;

    /** Wraps the rectangle; it is kept by reference. */
    BoundsEntry(java.awt.Rectangle bounds) {
        this.bounds = bounds;
    }
}

package app.layout.constraint;

/**
 * An entry that NodeComparator orders by the y of its point.
 */
class SortEntry {
    /**
     * The field is set directly from within the package and starts null.
     */
    LayoutPoint point;
}

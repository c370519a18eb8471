// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A cell of a doubly linked EdgeSegments list. A removed cell keeps its links,
 * so a loop may go on from a cell it has just removed.
 */
public class ListCell {
    Object value;
    ListCell next;
    ListCell prev;

    ListCell(Object value) {
        this.value = value;
    }

    /** The following cell, or null at the end. */
    public ListCell next() {
        return next;
    }

    /** The following cell; the same as next. */
    public ListCell succ() {
        return next;
    }

    /** The previous cell, or null at the start. */
    public ListCell prev() {
        return prev;
    }

    /** The element held by this cell. */
    public Object value() {
        return value;
    }

    /** The element; the same as value. */
    public Object getInfo() {
        return value;
    }

    /** The element; the same as value. */
    public Object getValue() {
        return value;
    }

    /** The element; the same as value. */
    public Object info() {
        return value;
    }

    /** Replaces the element held by this cell. */
    public void setInfo(Object value) {
        this.value = value;
    }
}

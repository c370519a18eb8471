// Stand-in for the graph library the code was written against.
package app.reflect;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list of objects whose cells (ListCell) can be kept and
 * edited in place. EdgeList and NodeList are lists of this kind.
 */
public class EdgeSegments extends AbstractCollection {
    ListCell head;
    ListCell tail;
    int size;

    public EdgeSegments() {
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Appends the object. */
    public boolean add(Object o) {
        addLast(o);
        return true;
    }

    /** Inserts the object at the front and returns its cell. */
    public ListCell addFirst(Object o) {
        return head == null ? addLast(o) : insertBefore(o, head);
    }

    /** Appends the object and returns its cell. */
    public ListCell addLast(Object o) {
        if (tail == null) {
            ListCell c = new ListCell(o);
            head = tail = c;
            size++;
            return c;
        }
        return insertAfter(o, tail);
    }

    /** Inserts the object after the given cell and returns the new cell. */
    public ListCell insertAfter(Object o, ListCell cell) {
        ListCell c = new ListCell(o);
        c.prev = cell;
        c.next = cell.next;
        if (cell.next != null)
            cell.next.prev = c;
        else
            tail = c;
        cell.next = c;
        size++;
        return c;
    }

    /** Inserts the object before the given cell and returns the new cell. */
    public ListCell insertBefore(Object o, ListCell cell) {
        ListCell c = new ListCell(o);
        c.next = cell;
        c.prev = cell.prev;
        if (cell.prev != null)
            cell.prev.next = c;
        else
            head = c;
        cell.prev = c;
        size++;
        return c;
    }

    /** Unlinks the cell; the cell keeps its own links. */
    public void remove(ListCell cell) {
        if (cell.prev != null)
            cell.prev.next = cell.next;
        else
            head = cell.next;
        if (cell.next != null)
            cell.next.prev = cell.prev;
        else
            tail = cell.prev;
        size--;
    }

    /** Unlinks the cell; the same as remove. */
    public void removeCell(ListCell cell) {
        remove(cell);
    }

    /** Removes and returns the last object. */
    public Object pop() {
        ListCell c = tail;
        remove(c);
        return c.value;
    }

    /** Appends the object; the same as addLast. */
    public void push(Object o) {
        addLast(o);
    }

    /** The first cell, or null. */
    public ListCell head() {
        return head;
    }

    /** The first cell; the same as head. */
    public ListCell firstCell() {
        return head;
    }

    /** The first object, or null when empty. */
    public Object first() {
        return head == null ? null : head.value;
    }

    /** The last object, or null when empty. */
    public Object last() {
        return tail == null ? null : tail.value;
    }

    /** The object at the given position. */
    public Object get(int index) {
        ListCell c = head;
        for (int i = 0; i < index; i++)
            c = c.next;
        return c.value;
    }

    /** A cursor over a snapshot of the objects. */
    public VertexCursor vertexCursor() {
        return new ArrayCursor(toArray());
    }

    public Iterator iterator() {
        return new Iterator() {
            ListCell c = head;

            public boolean hasNext() {
                return c != null;
            }

            public Object next() {
                if (c == null)
                    throw new NoSuchElementException();
                Object o = c.value;
                c = c.next;
                return o;
            }
        };
    }
}

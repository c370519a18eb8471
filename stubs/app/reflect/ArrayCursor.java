// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * The cursor behind every cursor type: it walks an array copied when it was
 * made, so the graph may change while it is used.
 */
class ArrayCursor implements VertexCursor {
    private final Object[] items;
    private int pos;

    ArrayCursor(Object[] items) {
        this.items = items;
    }

    public boolean ok() {
        return pos < items.length;
    }

    public boolean valid() {
        return ok();
    }

    public boolean hasNext() {
        return ok();
    }

    public void next() {
        pos++;
    }

    public Object current() {
        return items[pos];
    }

    public Object value() {
        return current();
    }
}

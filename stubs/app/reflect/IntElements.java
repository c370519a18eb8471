// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A cursor over a fixed snapshot of elements. ok, valid and hasNext all tell
 * whether the cursor stands on an element; next moves to the following one.
 */
public interface IntElements {
    boolean ok();

    boolean valid();

    boolean hasNext();

    Object current();

    Object value();

    void next();
}

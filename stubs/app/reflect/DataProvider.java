// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * Read access to values stored per graph element (or per any key).
 */
public interface DataProvider {
    /** Returns the value for the key, or null. */
    Object get(Object key);

    /** Returns the boolean for the key, false if none. */
    boolean getBool(Object key);

    /** Returns the double for the key, 0 if none. */
    double getDouble(Object key);

    /** Returns the int for the key, 0 if none. */
    int getInt(Object key);
}

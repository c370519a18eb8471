// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * Write access to values stored per graph element (or per any key).
 */
public interface ObjectMap {
    /** Stores a value for the key. */
    void set(Object key, Object value);

    /** Stores a boolean for the key. */
    void setBool(Object key, boolean value);

    /** Stores a double for the key. */
    void setDouble(Object key, double value);

    /** Stores an int for the key. */
    void setInt(Object key, int value);
}

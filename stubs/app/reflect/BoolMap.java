// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A map from elements to values of any type, created by a graph or by Maps.
 */
public interface BoolMap extends ObjectMap, DataProvider {
    /** Stores a value for the key; the same as set. */
    void put(Object key, Object value);
}

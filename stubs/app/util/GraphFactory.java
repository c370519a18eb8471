// Stand-in for the graph library the code was written against.
package app.util;

import app.reflect.BoolMap;

/**
 * Makes maps that belong to no graph.
 */
public class GraphFactory {
    /** A new empty map; the same as Maps.createBoolMap. */
    public static BoolMap newBoolMap() {
        return Maps.createBoolMap();
    }
}

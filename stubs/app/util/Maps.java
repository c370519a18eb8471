// Stand-in for the graph library the code was written against.
package app.util;

import app.reflect.BoolMap;
import app.reflect.HashElementMap;
import app.reflect.IntMap;
import app.reflect.NodeMap;

/**
 * Creates maps from graph elements to values.
 */
public final class Maps {
    private Maps() {
    }

    /** Returns a new empty map for boolean values. */
    public static BoolMap createBoolMap() {
        return new HashElementMap();
    }

    /** Returns a new empty map for int values. */
    public static IntMap createIntMap() {
        return new HashElementMap();
    }

    /** Returns a new empty map for node values. */
    public static NodeMap createNodeMap() {
        return new HashElementMap();
    }
}

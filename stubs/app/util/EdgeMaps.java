// Stand-in for the graph library the code was written against.
package app.util;

import app.reflect.BoolMap;

/**
 * Creates maps from edges to values.
 */
public final class EdgeMaps {
    private EdgeMaps() {
    }

    /** Returns a new empty edge map. */
    public static BoolMap createEdgeMap() {
        return Maps.createBoolMap();
    }
}

package app.layout.sameLayer;

import app.reflect.Edge;
import java.util.HashMap;
import java.util.Map;

/**
 * The state of each edge; an edge without an entry has none.
 */
class EdgeStateMap
{
    private final Map states = new HashMap();

    /** Returns the state of the edge, or null. */
    Object get(Object edge)
    {
        // Null for an edge without a state. The key type is Object, so any key may be asked.
        return states.get(edge);
    }

    /** Sets the state of the edge. */
    void put(Edge edge, EdgeState state)
    {
        states.put(edge, state);
    }
}

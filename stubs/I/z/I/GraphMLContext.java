// Stand-in for the graph library the code was written against.
package I.z.I;

import app.reflect.Graph;
import java.util.WeakHashMap;

/**
 * The GraphML state (ids, hierarchy) that is attached to a graph.
 */
public class GraphMLContext {
    private static final WeakHashMap CONTEXTS = new WeakHashMap();

    /** Attaches a new context to the graph. */
    public GraphMLContext(Graph graph) {
        CONTEXTS.put(graph, this);
    }

    /** The context attached to the graph, or null. */
    public static GraphMLContext forGraph(Graph graph) {
        return (GraphMLContext) CONTEXTS.get(graph);
    }
}

// Stand-in for the graph library the code was written against.
package I.I.d.input;

import app.reflect.Graph;
import java.util.HashMap;

/**
 * What the parts of one GraphML read share: the graph, the services bound by type and the
 * properties.
 */
public class ReadContext {
    private final Graph graph;
    private final HashMap bindings = new HashMap();
    private final HashMap properties = new HashMap();

    ReadContext(Graph graph) {
        this.graph = graph;
    }

    /** The graph being read. */
    public Graph getGraph() {
        return graph;
    }

    /** Binds a service under the type that finds it, replacing any other. */
    public void addBinding(Class key, Object service) {
        bindings.put(key, service);
    }

    /** The service bound under the type, or null. */
    public Object lookup(Class key) {
        return bindings.get(key);
    }

    /** Sets a property of this read. */
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}

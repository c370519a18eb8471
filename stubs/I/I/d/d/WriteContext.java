// Stand-in for the graph library the code was written against.
package I.I.d.d;

import app.reflect.Graph;
import java.util.HashMap;

/**
 * What the parts of one GraphML write share: the graph, the services bound by type and the
 * properties.
 */
public class WriteContext {
    private final Graph graph;
    private final HashMap bindings = new HashMap();
    private final HashMap properties = new HashMap();

    WriteContext(Graph graph) {
        this.graph = graph;
    }

    /** The graph being written. */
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

    /** Sets a property of this write. */
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}

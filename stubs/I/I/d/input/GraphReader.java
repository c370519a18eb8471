// Stand-in for the graph library the code was written against.
package I.I.d.input;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;

/**
 * Creates the nodes and edges that a GraphML document describes in the graph being read.
 */
public class GraphReader {
    /** Creates a node for a node element. */
    public Node createNode(Graph graph) {
        return graph.createNode();
    }

    /** Creates an edge for an edge element. */
    public Edge createEdge(Graph graph, Node source, Node target) {
        return graph.createEdge(source, target);
    }
}

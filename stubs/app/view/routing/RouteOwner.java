// Stand-in for the graph library the code was written against.
package app.view.routing;

import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeList;

/**
 * Owns the routes of a view: makes the root node of a routing queue and moves ports, each port
 * being a list whose first node is the node it sits at.
 */
public class RouteOwner {

  /**
   * Creates the root node of a routing queue in the given graph.
   */
  public Node2 createRoot(Graph graph) {
    return graph.createNode();
  }

  /**
   * Returns the node that the given port node belongs to; without helper nodes it is the node itself.
   */
  public Node2 getNodeFor(Node2 node) {
    return node;
  }

  /**
   * Attaches the port to the given node, which becomes its first node.
   */
  public void moveTo(NodeList port, Node2 node) {
    if (port.isEmpty()) {
      port.add(node);
    } else {
      port.firstCell().setInfo(node);
    }
  }
}

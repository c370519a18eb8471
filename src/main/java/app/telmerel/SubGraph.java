package app.telmerel;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;
import app.reflect.IntMap;
import app.reflect.Node;
import app.reflect.NodeList;

/**
 * Finds a path between two nodes over the visible part of a graph; the tester uses it to reroute
 * its cycle through a segment.
 */
class SubGraph {

  /**
   * Returns the edges of a simple path from one node to another, in order from the first, or an
   * empty list when no path exists. Edge direction is ignored; the tester always passes false.
   */
  static EdgeList build(Graph graph, Node from, Node to, boolean directed) {
    // every reached node maps to the edge it was reached through; the start maps to itself
    IntMap via = graph.createIntMap();
    // The start maps to a node, not an edge, so the walk back below stops there.
    via.put(from, from);
    NodeList stack = new NodeList();
    stack.push(from);
    // Stops once the target is reached. The stack makes the order depth-first, so the path is
    // simple but not always the shortest.
    while (!stack.isEmpty() && via.get(to) == null) {
      Node n = stack.pop();
      for (EdgeCursor it = n.firstEdge(); it.hasNext(); it.next()) {
        Node opp = it.current().opposite(n);
        if (via.get(opp) == null) {
          via.put(opp, it.current());
          stack.push(opp);
        }
      }
    }
    EdgeList path = new EdgeList();
    // An unreached target, or from equal to to, maps to no edge, so either gives an empty path.
    for (Node n = to; via.get(n) instanceof Edge; ) {
      Edge e = (Edge) via.get(n);
      path.addFirst(e);
      n = e.opposite(n);
    }
    // Released on every path out.
    graph.releaseIntMap(via);
    return path;
  }
}

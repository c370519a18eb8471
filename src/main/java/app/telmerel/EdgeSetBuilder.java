package app.telmerel;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;

/**
 * Finds a cycle in the visible part of a graph, the start of the tester's reduction.
 */
class EdgeSetBuilder {

  /**
   * Returns the edges of one cycle in cyclic order, each sharing an end with the next and the last
   * with the first, or an empty list when the graph has none. An edge lies on a cycle when its ends
   * stay joined without it. Edge direction is ignored; the tester always passes false.
   */
  static EdgeList build(Graph graph, boolean directed) {
    for (EdgeCursor it = graph.edges(); it.hasNext(); it.next()) {
      Edge e = it.current();
      // Hiding e first means any path found between its ends avoids e, so that path plus e closes
      // a cycle.
      graph.hide(e);
      EdgeList cycle = SubGraph.build(graph, e.source(), e.target(), directed);
      // Shown again before the check, so the graph is left as it came in on every return.
      graph.unhide(e);
      if (!cycle.isEmpty()) {
        // The path runs from source to target; e then joins target back to source, closing the
        // cyclic order.
        cycle.addLast(e);
        return cycle;
      }
    }
    return new EdgeList();
  }
}

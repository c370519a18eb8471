// Stand-in for the graph library the code was written against.
package app.layout;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.Map;

/**
 * Told of the steps of a layout run; implemented by the caller.
 */
public interface LayoutListener {

  /** A layout of the first graph (its copy being the second) produced these node and edge layouts. */
  void onLayout(Graph graph, Graph copy, Map nodeLayout, Map edgeLayout);

  void onGraphChanged(Graph graph, Graph copy);

  /** Returns the edge to use for a route between the two nodes. */
  Edge routeEdge(Graph graph, Node2 source, Node2 target, Edge edge);

  /** Returns the node of the graph that stands for the given one. */
  Node2 nodeFor(Graph graph, Node2 node);

  Graph getGraph();
}

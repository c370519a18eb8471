package app.view;

import app.layout.LayoutListener;
import app.reflect.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last node and edge layouts produced for each graph.
 */
class LayoutContext {

  final Map nodeLayouts = new HashMap();
  final Map edgeLayouts = new HashMap();

  /**
   * Returns a listener that passes every call to the given one and records each layout here.
   */
  LayoutListener wrap(LayoutListener listener) {
    return new LayoutListenerWrapper(this, listener);
  }

  /**
   * Keeps the node and edge layouts as the latest for the graph.
   */
  static void recordLayout(LayoutContext context, Graph graph, Map nodeLayout, Map edgeLayout) {
    // Keyed by graph: both maps are updated together, and each call replaces the graph's previous
    // layouts.
    context.nodeLayouts.put(graph, nodeLayout);
    context.edgeLayouts.put(graph, edgeLayout);
  }
}

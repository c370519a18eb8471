package app.view;

import app.reflect.Graph;
import app.reflect.Node2;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph that holds one diagram (node realizer) per node.
 */
public class GraphContext extends Graph {

  final Map realizers = new HashMap();

  /**
   * Returns the node's diagram, creating it on first use.
   */
  public Diagram getRealizer(Node2 n) {
    Diagram d = (Diagram) realizers.get(n);
    // Created on first use, so this never returns null and each node keeps a single diagram.
    if (d == null) {
      d = new Diagram();
      d.node = n;
      realizers.put(n, d);
    }
    return d;
  }

  /**
   * Makes the diagram the node's realizer, in place of the one it had.
   */
  public void setRealizer(Node2 n, Diagram d) {
    // The replaced diagram is dropped from the map but its node field is left as it was.
    d.node = n;
    realizers.put(n, d);
  }
}

/*
 * Layout listener that forwards every call to a wrapped listener. After onLayout returns, it also
 * records the first graph and its node and edge layouts with the owning LayoutContext.
 */
package app.view;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import app.layout.LayoutListener;

import java.util.Map;

class LayoutListenerWrapper
  implements LayoutListener
{
  final LayoutListener delegate;
  private final LayoutContext owner;
  
  public void onLayout(Graph graph0, Graph graph1, Map nodeLayout, Map edgeLayout)
  {
    // The delegate runs first, so if it throws, the layout is not recorded.
    delegate.onLayout(graph0, graph1, nodeLayout, edgeLayout);
    LayoutContext.recordLayout(owner, graph0, nodeLayout, edgeLayout);
  }
  
  public void onGraphChanged(Graph graph0, Graph graph1)
  {
    delegate.onGraphChanged(graph0, graph1);
  }
  
  public Edge routeEdge(Graph graph, Node2 node0, Node2 node1, Edge edge)
  {
    return delegate.routeEdge(graph, node0, node1, edge);
  }
  
  public Node2 nodeFor(Graph graph, Node2 node)
  {
    return delegate.nodeFor(graph, node);
  }
  
  public LayoutListenerWrapper(LayoutContext owner0, LayoutListener delegate0)
  {
    owner = owner0;
    delegate = delegate0;
  }
  
  public Graph getGraph()
  {
    return delegate.getGraph();
  }
}

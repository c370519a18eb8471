/*
 * Route queue whose fillQueue adds a single EdgeRoute built with a null argument. It also keeps a
 * root node that the owner creates at construction, which getHandle returns.
 */
package app.view;

import app.reflect.Node2;
import app.view.routing.RouteOwner;

class PendingEdgeQueue
  extends AbstractRouteQueue
{
  private final Node2 rootNode;
  
  void fillQueue()
  {
    queue.add(new EdgeRoute(this, null));
  }
  
  PendingEdgeQueue(GraphContext context, RouteOwner owner, int mode)
  {
    super(context, owner, mode);
    rootNode = owner.createRoot(context);
  }
  
  static Node2 getHandle(PendingEdgeQueue edgeQueue)
  {
    return edgeQueue.rootNode;
  }
}

package app.view;

import app.reflect.Edge;

/**
 * The route of one edge in a queue (null for the queue's own start item); a route is computed
 * in a single step.
 */
class EdgeRoute extends RouteItem {

  final AbstractRouteQueue queue;
  /**
   * Null for the queue's own start item.
   */
  final Edge edge;

  EdgeRoute(AbstractRouteQueue queue, Edge edge) {
    this.queue = queue;
    this.edge = edge;
  }

  /**
   * The single step is done when asked, so the route is finished.
   */
  boolean isFinished() {
    // Always true, so the queue never waits on a route.
    return true;
  }
}

package app.view;

import java.util.List;

/**
 * A work queue of edge routes in a graph context; pending holds the routes still being worked
 * on.
 */
abstract class RouteQueueBase {

  final GraphContext context;
  final int mode;
  List pending;

  /**
   * pending is left null; this constructor does not create it.
   */
  RouteQueueBase(GraphContext context, int mode) {
    this.context = context;
    this.mode = mode;
  }
}

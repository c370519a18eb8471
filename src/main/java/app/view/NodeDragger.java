package app.view;

import app.reflect.Node2;

/**
 * The mode that drags nodes; while it works, view is the viewport it works in.
 */
class NodeDragger extends ViewMode {

  /**
   * Null until set, and getHitInfo needs it.
   */
  Viewport view;

  /**
   * Returns what lies at the world point of the current view.
   */
  TreeItem getHitInfo(double x, double y) {
    return GraphPanel.findHitInfo(view, x, y);
  }

  /**
   * Whether a drag may start at the node; the plain dragger accepts every node.
   */
  boolean acceptSourceNode(Node2 node, double x, double y) {
    // Always true here.
    return true;
  }
}

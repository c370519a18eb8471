package app.view;

import app.geom.Point2;

/**
 * The handler of an edge being edited, anchored at a world point.
 */
class EdgeHandler {

  /**
   * Kept as given and fixed at creation.
   */
  private final Point2 anchor;

  EdgeHandler(Point2 anchor) {
    this.anchor = anchor;
  }

  /**
   * Returns the world point the edit is anchored at.
   */
  Point2 getAnchor() {
    return anchor;
  }
}

package app.view;

import java.awt.geom.AffineTransform;

/**
 * Placement information: a transform to paint with, or null for none. It can be attached to a
 * graphics as a rendering hint (see RenderInfo).
 */
class LayoutInfo extends Hint {

  /**
   * Null means no transform.
   */
  private final AffineTransform transform;

  LayoutInfo(AffineTransform transform) {
    this.transform = transform;
  }

  /**
   * Returns the transform, or null for none.
   */
  AffineTransform getTransform() {
    return transform;
  }
}

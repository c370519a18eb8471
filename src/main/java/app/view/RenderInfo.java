package app.view;

import java.awt.Graphics2D;

/**
 * Reads the layout information that a view attaches to a graphics.
 */
final class RenderInfo {

  /**
   * The one key under which the information is stored; a second instance could not be made.
   */
  static final GraphHintKey KEY = new GraphHintKey();

  private RenderInfo() {
  }

  /**
   * Returns the information attached to the graphics, or null.
   */
  static LayoutInfo get(Graphics2D g) {
    Object info = g.getRenderingHint(KEY);
    // Null both when no hint is set and when the hint holds another type.
    return info instanceof LayoutInfo ? (LayoutInfo) info : null;
  }
}

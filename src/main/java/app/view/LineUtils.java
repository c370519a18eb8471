package app.view;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Small drawing helpers for overlays.
 */
final class LineUtils {

  private LineUtils() {
  }

  /**
   * Draws a square marker 8 units wide centred on the point.
   */
  static void drawMarker(Graphics2D g, double x, double y) {
    // The point (10, 10) gives a square from (6, 6) to (14, 14).
    g.draw(new Rectangle2D.Double(x - 4, y - 4, 8, 8));
  }
}

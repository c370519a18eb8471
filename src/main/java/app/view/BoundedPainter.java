package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted into a view whose bounds, in world coordinates, cover all that it paints,
 * so that a view knows which area to repaint for it.
 */
public interface BoundedPainter {

  /**
   * Paints into the given graphics, which is set up for world coordinates.
   */
  void paint(Graphics2D g);

  /**
   * Returns the world area that paint covers.
   */
  Rectangle getBounds();
}

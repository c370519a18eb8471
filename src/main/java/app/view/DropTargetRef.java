package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The drawable of a node drop target: a frame around the diagram a drop would go to, or nothing.
 */
class DropTargetRef implements BoundedPainter {

  final NodeDropTarget target;
  Diagram realizer;

  DropTargetRef(NodeDropTarget target) {
    this.target = target;
  }

  /**
   * Sets the diagram to frame, or null for none.
   */
  void setRealizer(Diagram realizer) {
    this.realizer = realizer;
  }

  /**
   * Draws the frame two units outside the diagram.
   */
  public void paint(Graphics2D g) {
    if (realizer != null) {
      g.setColor(Color.ORANGE);
      // A 30 by 30 diagram at (10, 10) gets a frame at (8, 8) that is 34 by 34.
      g.draw(new Rectangle2D.Double(realizer.getX() - 2, realizer.getY() - 2,
          realizer.getWidth() + 4, realizer.getHeight() + 4));
    }
  }

  /**
   * Covers the frame and its pen; empty when there is no diagram.
   */
  public Rectangle getBounds() {
    if (realizer == null) {
      // Zero size at the origin.
      return new Rectangle();
    }
    // One unit beyond the frame so that the pen is covered. The same diagram gives (7, 7), 36 by
    // 36, and getBounds rounds outward to whole units.
    return new Rectangle2D.Double(realizer.getX() - 3, realizer.getY() - 3,
        realizer.getWidth() + 6, realizer.getHeight() + 6).getBounds();
  }
}

/*
 * Paints a vertical guide line through an edge handler's anchor while the mouse moves, with a
 * marker drawn on the anchor itself.
 */
package app.view;

import app.geom.Point2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class CoordinateLinePainter implements BoundedPainter {

  private final EdgeHandler edgeHandler;
  private final Point2 newMouseCoordinates;

  CoordinateLinePainter(final EdgeHandler edgeHandler,
                        final Point2 newMouseCoordinates) {
    this.edgeHandler = edgeHandler;
    this.newMouseCoordinates = newMouseCoordinates;
  }

  /**
   * The line runs from 60 above the higher y to 60 below the lower y; with anchor y 100 and mouse
   * y 150 it spans 40 to 210.
   */
  public void paint(final Graphics2D g) {
    double minY = Math.min(edgeHandler.getAnchor().y, newMouseCoordinates.y);
    double maxY = Math.max(edgeHandler.getAnchor().y, newMouseCoordinates.y);

    g.draw(new Line2D.Double(edgeHandler.getAnchor().x, minY - 60, edgeHandler.getAnchor().x, maxY + 60));
    LineUtils.drawMarker(g, edgeHandler.getAnchor().x, edgeHandler.getAnchor().y);
  }

  /**
   * The box adds a 10-pixel margin around the line: x is anchor minus 10, width 20, top minY-70,
   * height (maxY-minY)+140, so 100 and 150 give 30 to 220.
   */
  public Rectangle getBounds() {
    double minY = Math.min(edgeHandler.getAnchor().y, newMouseCoordinates.y);
    double maxY = Math.max(edgeHandler.getAnchor().y, newMouseCoordinates.y);
    return new Rectangle((int)(edgeHandler.getAnchor().x-10), (int)(minY - 60-10), 20, (int)(maxY - minY+140));
  }
}

package app.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import app.reflect.NodeCursor;

/**
 * The canvas of a viewport: it paints the graph's diagrams and the viewport's drawables at the
 * viewport's zoom and centre, and holds the scroll offset, the view point in zoomed pixels.
 */
class OverviewComponent extends javax.swing.JComponent {

  final Point2D.Double offset = new Point2D.Double();

  /**
   * The viewport that holds this canvas.
   */
  private Viewport viewport() {
    // The cast fails unless this canvas has been added to a Viewport.
    return (Viewport) getParent();
  }

  /**
   * Sets the scroll offset, in zoomed pixels.
   */
  void setOffset(double x, double y) {
    offset.setLocation(x, y);
  }

  /**
   * Moves the viewport's centre to match the scroll offset, then repaints.
   */
  void refresh() {
    Viewport v = viewport();
    double z = v.getZoom();
    // This is the view point turned round: world centre = (offset + half the canvas) / zoom. For
    // example, offset 100, width 400 and zoom 2 give centre x 150.
    v.setCenter((offset.x + getWidth() / 2.0) / z, (offset.y + getHeight() / 2.0) / z);
    repaint();
  }

  /**
   * World x of a canvas pixel.
   */
  double xToWorld(int x) {
    return viewport().toWorldX(x);
  }

  /**
   * World y of a canvas pixel.
   */
  double yToWorld(int y) {
    return viewport().toWorldY(y);
  }

  /**
   * Paints in world coordinates: the diagrams first, the drawables over them.
   */
  protected void paintComponent(Graphics g) {
    Viewport v = viewport();
    // A copy, so the scale and translate below do not reach the caller's graphics; it is disposed
    // at the end.
    Graphics2D g2 = (Graphics2D) g.create();
    Point2D p = v.getViewPoint();
    // Scale comes before translate, so the translation is in world units and the view point lands
    // on pixel 0.
    g2.scale(v.getZoom(), v.getZoom());
    g2.translate(-p.getX(), -p.getY());
    for (NodeCursor nc = v.getGraph().nodes(); nc.ok(); nc.next()) {
      v.getGraph().getRealizer(nc.node()).paint(g2);
    }
    for (int i = 0; i < v.drawables.size(); i++) {
      ((BoundedPainter) v.drawables.get(i)).paint(g2);
    }
    g2.dispose();
  }
}

/*
 * Zooms the graph view's viewport with the mouse wheel over an overview component, but only when
 * the overview's parent has the client property Overview.AllowZooming set to Boolean.TRUE. Each
 * event zooms by a factor of 1.25, out for positive amounts and in for negative ones. It then
 * shifts the center so the world point under the cursor stays put. The constructor registers the
 * listener on the view's canvas.
 */
package app.view;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;

class ZoomWheelListener
  implements MouseWheelListener
{
  GraphView view;
  
  public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent)
  {
    boolean bool = Diagram.branchFlag;
    Viewport viewport = view.viewport;
    Object source = mouseWheelEvent.getSource();
    if ((source instanceof OverviewComponent))
    {
      OverviewComponent overview = (OverviewComponent)source;
      // The cast requires the overview's direct parent to be a Viewport; any other parent throws
      // ClassCastException.
      Viewport parent = (Viewport)overview.getParent();
      Object prop = parent.getClientProperty("Overview.AllowZooming");
      if (Boolean.TRUE.equals(prop))
      {
        double beforeX = overview.xToWorld(mouseWheelEvent.getX());
        double beforeY = overview.yToWorld(mouseWheelEvent.getY());
        double zoom = viewport.getZoom();
        
        int amount = 0;
        // Block scrolls use the raw rotation count and unit scrolls use the units to scroll; any
        // other type leaves amount at 0 and nothing happens.
        if (mouseWheelEvent.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
        {
          amount = mouseWheelEvent.getWheelRotation();
        }
        else if (mouseWheelEvent.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
        {
          amount = mouseWheelEvent.getUnitsToScroll();
        }
        if (amount != 0)
        {
          Point2D point = viewport.getCenter();
          // Only the sign matters: amounts of 1 and 3 both divide zoom by 1.25, so 2.0 becomes
          // 1.6.
          if (amount > 0)
          {
            viewport.setZoom(zoom / 1.25D);
            if (bool) {
              viewport.setZoom(zoom * 1.25D);
            }
          }
          else
          {
            viewport.setZoom(zoom * 1.25D);
          }
          // Keep the point under the cursor in place after zooming
          double afterX = overview.xToWorld(mouseWheelEvent.getX());
          double afterY = overview.yToWorld(mouseWheelEvent.getY());
          // If the cursor was over world x 100 before zooming and over 90 after, the center moves
          // by plus 10, putting 100 back under the cursor.
          viewport.setCenter(point.getX() + beforeX - afterX, point.getY() + beforeY - afterY);
          view.updateView(viewport);
          viewport.update();
        }
      }
    }
  }
  
  public ZoomWheelListener(GraphView view0)
  {
    view = view0;
    view0.getCanvas().addMouseWheelListener(this);
  }
}

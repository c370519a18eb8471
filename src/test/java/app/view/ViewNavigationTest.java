/*
 * Drives navigation through the listeners and models the view installs: the canvas wheel listener,
 * the ZoomPanel slider and controller, the viewport's scroll bars, and the GraphView animator.
 * Each test then checks zoom, centre or canvas offset. Steps that run on the Swing event thread
 * are awaited with invokeAndWait or by polling.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Wheel zoom, zoom slider, scroll bars and animated centring, each as the view wires it.
 */
public class ViewNavigationTest {

  /**
   * Builds a wheel event at canvas point (10, 20), one unit per notch, with the given rotation. A
   * positive rotation zooms out in the checks below.
   */
  private static MouseWheelEvent wheel(OverviewComponent c, int units) {
    return new MouseWheelEvent(c, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 20, 0, false,
        MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, units);
  }

  @Test
  public void wheelZoomKeepsTheWorldPointUnderTheCursor() {
    GraphView gv = new GraphView(new GraphContext());
    OverviewComponent canvas = (OverviewComponent) gv.getCanvas();
    canvas.setBounds(0, 0, 100, 80);
    gv.viewport.setZoom(2);
    gv.viewport.setCenter(0, 0);
    // These are the world coordinates under (10, 20) before any wheel zoom, and every later zoom
    // must keep them fixed.
    double x = canvas.xToWorld(10), y = canvas.yToWorld(20);

    canvas.getMouseWheelListeners()[0].mouseWheelMoved(wheel(canvas, 1));
    assertEquals(2.0, gv.viewport.getZoom(), 0); // zooming needs the viewport's permission

    gv.viewport.putClientProperty("Overview.AllowZooming", Boolean.TRUE);
    canvas.getMouseWheelListeners()[0].mouseWheelMoved(wheel(canvas, 1));
    // One notch out takes zoom from 2.0 to 1.6, a factor of 0.8.
    assertEquals(1.6, gv.viewport.getZoom(), 1e-9);
    assertEquals(x, canvas.xToWorld(10), 1e-9);
    assertEquals(y, canvas.yToWorld(20), 1e-9);

    // Three notches in are expected to give exactly 2.0 again, a factor of 1.25 from 1.6.
    canvas.getMouseWheelListeners()[0].mouseWheelMoved(wheel(canvas, -3));
    assertEquals(2.0, gv.viewport.getZoom(), 1e-9);
    assertEquals(x, canvas.xToWorld(10), 1e-9);
  }

  @Test
  public void sliderFollowsTheZoomAndSetsIt() throws Exception {
    ZoomPanel zp = new ZoomPanel(new Viewport(new GraphContext()));
    Viewport v = ZoomPanel.getContent(zp);
    v.setCenter(10, 5);
    // The slider shows 100 × log10(zoom). Zoom 10 gives 100, zoom 2 gives about 30.1 shown as 30,
    // and zoom 0.001 gives -300, held at -100.
    zp.controller.setZoom(10);
    assertEquals(100, zp.slider.getValue());
    zp.controller.setZoom(0.001);
    assertEquals(-100, zp.slider.getValue()); // clamped
    zp.controller.setZoom(2);
    assertEquals(30, zp.slider.getValue());

    // The reverse mapping is zoom = 10^(value / 100), and the controller's update leaves the
    // slider at -50.
    zp.slider.setValue(-50);
    assertEquals(Math.pow(10, -0.5), v.getZoom(), 1e-12);
    assertEquals(-50, zp.slider.getValue());

    // the deferred repaint updates the view: its scroll offset follows zoom and centre
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    // With a zero-size canvas, offset = centre × zoom − size / 2 reduces to 10 × 10^-0.5.
    assertEquals(10 * Math.pow(10, -0.5), Viewport.getOverview(v).offset.x, 1e-9);
  }

  @Test
  public void scrollBarsMoveTheOverview() {
    Viewport v = new Viewport(new GraphContext());
    OverviewComponent canvas = Viewport.getOverview(v);
    JScrollBar h = Viewport.getHorizontalBar(v), vb = Viewport.getVerticalBar(v);

    h.setValue(30); // no width yet: the offset is stored, the view does not move
    assertEquals(30, canvas.offset.x, 0);
    assertEquals(new Point2D.Double(0, 0), v.getCenter());

    canvas.setBounds(0, 0, 100, 60);
    v.setZoom(2);
    // The offset becomes (30, 40), so the centre is ((30 + 50) / 2, (40 + 30) / 2) = (40, 35).
    vb.setValue(40);
    assertEquals(new Point2D.Double(30, 40), canvas.offset);
    assertEquals(new Point2D.Double(40, 35), v.getCenter()); // (offset + size / 2) / zoom

    // the view's own update moves the bars (rounded) without feeding back into the centre
    v.setCenter(100.3, 100);
    // Offset x = 100.3 × 2 − 100 / 2 = 150.6, and the bar shows 151. Fed back, 151 would give
    // centre 100.5, so the centre must stay 100.3.
    v.update();
    assertEquals(151, h.getValue());
    assertEquals(new Point2D.Double(100.3, 100), v.getCenter());
    assertEquals(150.6, canvas.offset.x, 1e-9);
  }

  @Test
  public void scrollBarsReachAFarNodeAndMoveTheViewThere() {
    GraphContext g = new GraphContext();
    g.getRealizer(g.createNode()).setFrame(0, 0, 30, 30);
    g.getRealizer(g.createNode()).setFrame(1000, 600, 30, 30);
    Viewport v = new Viewport(g);
    v.setCenter(100, 50);
    v.setSize(220, 120);
    // The nodes span x 0 to 1030 and y 0 to 630, so each bar's range must cover that extent.
    v.doLayout(); // the bars follow the canvas as it is laid out
    JScrollBar h = Viewport.getHorizontalBar(v), vb = Viewport.getVerticalBar(v);
    assertTrue(h.getMinimum() <= 0 && h.getMaximum() >= 1030);
    assertTrue(vb.getMinimum() <= 0 && vb.getMaximum() >= 630);
    // The checks need a bar value to equal the world coordinate at the canvas's left or top pixel.
    h.setValue(900);
    vb.setValue(560);
    assertEquals(900, v.toWorldX(0), 1e-9);
    assertEquals(560, v.toWorldY(0), 1e-9);
  }

  @Test
  public void animationStepsAndReachesItsTarget() throws Exception {
    GraphView gv = new GraphView(new GraphContext());
    gv.viewport.setCenter(0, 0);
    // Smooth centring advances on later ticks, so the test polls for up to three seconds until the
    // centre reaches the target.
    gv.centerSmoothly(100, 0);
    long end = System.currentTimeMillis() + 3000;
    while (System.currentTimeMillis() < end
        && !gv.viewport.getCenter().equals(new Point2D.Double(100, 0))) {
      Thread.sleep(20);
    }
    assertEquals(new Point2D.Double(100, 0), gv.viewport.getCenter());

    // one step goes a quarter of the way; easing 1 snaps at once
    gv.viewport.setCenter(0, 0);
    gv.centerSmoothly(100, 0);
    // The reset and one hand-run animator tick share one event-thread task, so no other
    // event-thread work lands between them. From 0 toward 100, the tick should reach 25.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        gv.viewport.setCenter(0, 0);
        gv.animator.actionPerformed(null);
      }
    });
    assertEquals(25, gv.viewport.getCenter().getX(), 1e-9);
  }
}

/*
 * Glides a graph view's viewport center toward a target on a 20 ms repeating Swing timer.
 * animateTo sets the target and easing and allows 500 ms; each tick moves the center by the easing
 * fraction of the remaining gap.
 */
package app.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class ViewAnimator
  implements ActionListener
{
  private final GraphView view;
  private double easing;
  private final Timer timer;
  private Point2D.Double target;
  private long deadline;
  
  public void actionPerformed(ActionEvent actionEvent)
  {
    Point2D point = view.viewport.getCenter();
    double zoom = view.viewport.getZoom();
    double dx = target.x - point.getX();
    double dy = target.y - point.getY();
    double x = point.getX() + dx * easing;
    double y = point.getY() + dy * easing;
    double restX = target.x - x;
    double restY = target.y - y;
    // Example at zoom 1 and easing 0.5, moving from 0 to 100: the ticks give 50, 75, 87.5 and
    // 93.75. The next tick leaves a gap of 3.125, which is under 5, so the timer stops and the
    // center snaps to 100.
    if ((easing >= 1.0D) || (System.currentTimeMillis() > deadline) || (Math.max(Math.abs(restX), Math.abs(restY)) * zoom < 5.0D))
    {
      timer.stop();
      x = target.x;
      y = target.y;
    }
    view.viewport.setCenter(x, y);
    view.viewport.update();
  }
  
  public void animateTo(double x, double y, double easing)
  {
    target.x = x;
    target.y = y;
    this.easing = easing;
    // A call while the timer is running retargets the same timer and restarts the 500 ms window.
    deadline = (System.currentTimeMillis() + 500L);
    if (!timer.isRunning()) {
      timer.start();
    }
  }
  
  public ViewAnimator(GraphView view0)
  {
    view = view0;
    target = new Point2D.Double(0.0D, 0.0D);
    timer = new Timer(20, this);
    timer.setRepeats(true);
    timer.setDelay(20);
  }
}

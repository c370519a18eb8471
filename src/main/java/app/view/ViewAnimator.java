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
  
  /**
   * Each tick moves the centre by the easing fraction of the remaining distance. With easing 0.25
   * going from 0 to 100, it steps to 25 and then to 43.75.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    Point2D point = view.viewport.getCenter();
    double d0 = view.viewport.getZoom();
    double d1 = target.x - point.getX();
    double d2 = target.y - point.getY();
    double d3 = point.getX() + d1 * easing;
    double d4 = point.getY() + d2 * easing;
    double d5 = target.x - d3;
    double d6 = target.y - d4;
    // Snaps to the target and stops when easing is at least 1, when the deadline passes, or when
    // the remaining distance times the zoom is under 5.
    if ((easing >= 1.0D) || (System.currentTimeMillis() > deadline) || (Math.max(Math.abs(d5), Math.abs(d6)) * d0 < 5.0D))
    {
      timer.stop();
      d3 = target.x;
      d4 = target.y;
    }
    view.viewport.setCenter(d3, d4);
    view.viewport.update();
  }
  
  public void animateTo(double d0, double d1, double d2)
  {
    target.x = d0;
    target.y = d1;
    easing = d2;
    // Each call retargets the animation and restarts the 500 ms window. A running timer is reused
    // rather than started again.
    deadline = (System.currentTimeMillis() + 500L);
    if (!timer.isRunning()) {
      timer.start();
    }
  }
  
  public ViewAnimator(GraphView view0)
  {
    view = view0;
    target = new Point2D.Double(0.0D, 0.0D);
    // Ticks every 20 ms, about 50 times a second.
    timer = new Timer(20, this);
    timer.setRepeats(true);
    timer.setDelay(20);
  }
}

/*
 * Paints a plus-shaped cross centred on (x, y), with each arm ARM_LENGTH units long, and reports
 * the integer rectangle that covers it.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A mark painted at a specified location.
 */
class CrossMarker implements BoundedPainter {

  private static final int ARM_LENGTH = 3;

  final double x;
  final double y;

  CrossMarker(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void paint(Graphics2D g) {
    Line2D l = new Line2D.Double(x - ARM_LENGTH, y, x + ARM_LENGTH, y);
    g.draw(l);
    // The same Line2D is reused for the vertical arm after the horizontal one is drawn.
    l.setLine(x, y - ARM_LENGTH, x, y + ARM_LENGTH);
    g.draw(l);
  }

  public Rectangle getBounds() {
    // Floor and ceil round the bounds outward: x = 10.5 gives minx 7 and maxx 14, so the width is
    // 7.
    int minx = (int) Math.floor(x - ARM_LENGTH);
    int maxx = (int) Math.ceil(x + ARM_LENGTH);
    int miny = (int) Math.floor(y - ARM_LENGTH);
    int maxy = (int) Math.ceil(y + ARM_LENGTH);
    return new Rectangle(minx, miny, maxx - minx, maxy - miny);
  }

}

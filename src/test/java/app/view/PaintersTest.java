package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.geom.Point2;

/**
 * Overlay painters: their bounds cover what they paint, and the scaled node paints at screen size.
 */
public class PaintersTest {

  /**
   * Paints into an image with the world origin at (200, 200) and checks every pixel set against
   * the bounds, with the one pixel more that the view repaints around them for the pen.
   */
  static void assertCovers(BoundedPainter p) {
    // The 500 by 500 image with the origin at (200, 200) holds world points from -200 to 299 on
    // each axis, so the painters under test must stay inside that range.
    BufferedImage img = new BufferedImage(500, 500, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.translate(200, 200);
    p.paint(g);
    int set = 0;
    Rectangle b = p.getBounds();
    // Allow one pixel beyond the bounds on every side for the pen width.
    b.grow(1, 1);
    for (int x = 0; x < 500; x++) {
      for (int y = 0; y < 500; y++) {
        if (img.getRGB(x, y) != 0) {
          set++;
          assertTrue(x + "," + y, b.contains(x - 200, y - 200));
        }
      }
    }
    // A painter that paints nothing would pass the loop, so at least one pixel must be set.
    assertTrue(set > 0);
  }

  @Test
  public void markersBoundWhatTheyPaint() {
    CrossMarker m = new CrossMarker(10.5, 20);
    // The cross at (10.5, 20) is bounded by x 7 to 14 and y 17 to 23.
    assertEquals(new Rectangle(7, 17, 7, 6), m.getBounds());
    assertCovers(m);
    CoordinateLinePainter c = new CoordinateLinePainter(new EdgeHandler(new Point2(50, 100)),
        new Point2(0, 150));
    assertEquals(new Rectangle(40, 30, 20, 190), c.getBounds());
    assertCovers(c);
  }

  @Test
  public void scaledNodeUndoesTheZoom() {
    Viewport v = new Viewport(new GraphContext());
    v.setZoom(2);
    v.setCenter(100, 50);
    final AffineTransform[] seen = new AffineTransform[1];
    BoundedPainter child = new BoundedPainter() {
      public void paint(Graphics2D g) {
        seen[0] = g.getTransform();
      }

      public Rectangle getBounds() {
        return new Rectangle(0, 0, 20, 10);
      }
    };
    ScaledNode s = new ScaledNode(v, child);
    // At zoom 2, a child of 20 by 10 screen pixels covers 10 by 5 world units, placed at (100,
    // 50).
    assertEquals(new Rectangle(100, 50, 10, 5), s.getBounds());

    Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
    g.scale(2, 2);
    g.translate(-100, -50); // world to screen, as the canvas paints
    AffineTransform world = g.getTransform();
    s.paint(g);
    assertEquals(new AffineTransform(), seen[0]); // the child paints in screen pixels
    assertEquals(world, g.getTransform());

    // With a LayoutInfo under RenderInfo.KEY, the child gets that transform instead of the
    // identity, and the world transform is still restored afterwards.
    g.setRenderingHint(RenderInfo.KEY, new LayoutInfo(AffineTransform.getTranslateInstance(7, 9)));
    s.paint(g);
    assertEquals(AffineTransform.getTranslateInstance(7, 9), seen[0]);
    assertEquals(world, g.getTransform());
  }
}

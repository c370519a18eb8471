package app.view;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.reflect.NodeCursor;

/**
 * A Swing component that shows a graph context at a zoom and a centre: a canvas (the overview
 * component) with scroll bars below and beside it, and a list of drawables painted over the
 * graph. World point = view point + pixel / zoom, where the view point is the world point at the
 * canvas's upper-left corner.
 */
public class Viewport extends JComponent implements ZoomHandler {

  private final GraphContext graph;
  private double zoom = 1;
  private final Point2D.Double center = new Point2D.Double();
  final ArrayList drawables = new ArrayList();
  private final OverviewComponent overview = new OverviewComponent();
  private final JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
  private final JScrollBar verticalBar = new JScrollBar(JScrollBar.VERTICAL);
  private boolean updating;
  /**
   * Union of painter bounds marked by invalidate, in world units; null when nothing is marked.
   */
  private Rectangle dirty;

  /**
   * Creates a view of the graph at zoom 1 centred on the origin; the scroll bars move the canvas.
   */
  public Viewport(GraphContext graph) {
    this.graph = graph;
    setLayout(new BorderLayout());
    add(overview, BorderLayout.CENTER);
    add(horizontalBar, BorderLayout.SOUTH);
    add(verticalBar, BorderLayout.EAST);
    ScrollBarSync sync = new ScrollBarSync(this);
    horizontalBar.addAdjustmentListener(sync);
    verticalBar.addAdjustmentListener(sync);
  }

  /**
   * Returns the graph shown.
   */
  public GraphContext getGraph() {
    return graph;
  }

  /**
   * Returns the zoom: pixels per world unit.
   */
  public double getZoom() {
    return zoom;
  }

  /**
   * Sets the zoom; the centre stays. Call update to show it.
   */
  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  /**
   * Returns the world point at the middle of the canvas.
   */
  public Point2D getCenter() {
    return new Point2D.Double(center.x, center.y);
  }

  /**
   * Sets the world point at the middle of the canvas. Call update to show it.
   */
  public void setCenter(double x, double y) {
    center.setLocation(x, y);
  }

  /**
   * Returns the world point at the upper-left corner of the canvas.
   */
  public Point2D getViewPoint() {
    // Half the canvas, in world units, back from the centre. For example, centre (100, 50), canvas
    // 400x200 and zoom 2 give view point (0, 0).
    return new Point2D.Double(center.x - overview.getWidth() / 2.0 / zoom,
        center.y - overview.getHeight() / 2.0 / zoom);
  }

  /**
   * World x of a canvas pixel.
   */
  public double toWorldX(int x) {
    return getViewPoint().getX() + x / zoom;
  }

  /**
   * World y of a canvas pixel.
   */
  public double toWorldY(int y) {
    return getViewPoint().getY() + y / zoom;
  }

  /**
   * The same as toWorldX.
   */
  public double toModelX(int x) {
    return toWorldX(x);
  }

  /**
   * The same as toWorldY.
   */
  public double toModelY(int y) {
    return toWorldY(y);
  }

  /**
   * Applies the zoom and centre: the canvas's scroll offset and the scroll bars follow the view
   * point in zoomed pixels, then the canvas repaints. The bars' range holds the visible area and
   * every diagram widened by the canvas size on each side, so that a bar can bring any diagram to
   * either edge of the canvas. The bars' own events are ignored meanwhile.
   */
  public void update() {
    Point2D p = getViewPoint();
    // Bar values are whole zoomed pixels, so they may be up to half a pixel off the offset set
    // below.
    int x = (int) Math.round(p.getX() * zoom);
    int y = (int) Math.round(p.getY() * zoom);
    int w = overview.getWidth(), h = overview.getHeight();
    Rectangle2D.Double r = new Rectangle2D.Double(x, y, w, h);
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Diagram d = graph.getRealizer(nc.node());
      // Each diagram's box in zoomed pixels, widened by the canvas width and height on every side.
      r.add(new Rectangle2D.Double(d.getX() * zoom - w, d.getY() * zoom - h, d.getWidth() * zoom + 2 * w,
          d.getHeight() * zoom + 2 * h));
    }
    // Set before the bars move, so listeners that check isUpdating can ignore the events fired
    // here. The finally clears it even if setValues throws.
    updating = true;
    try {
      overview.setOffset(p.getX() * zoom, p.getY() * zoom);
      // Floor and ceil keep the integer range covering all of r. The arguments are value, extent,
      // minimum and maximum.
      horizontalBar.setValues(x, w, (int) Math.floor(r.getMinX()), (int) Math.ceil(r.getMaxX()));
      verticalBar.setValues(y, h, (int) Math.floor(r.getMinY()), (int) Math.ceil(r.getMaxY()));
    } finally {
      updating = false;
    }
    overview.repaint();
  }

  /**
   * Lays out the canvas and the bars, then updates them to the canvas's new size.
   */
  public void doLayout() {
    super.doLayout();
    // The view point and bar ranges depend on the canvas size, so update must run after layout has
    // set it.
    update();
  }

  /**
   * Repaints the canvas.
   */
  public void updateView() {
    overview.repaint();
  }

  /**
   * Adds a drawable to paint over the graph.
   */
  public void addDrawable(BoundedPainter d) {
    drawables.add(d);
  }

  /**
   * Removes a drawable; an absent one changes nothing.
   */
  public void removeDrawable(BoundedPainter d) {
    drawables.remove(d);
  }

  /**
   * Marks the painter's current bounds as needing a repaint, e.g. before it moves.
   */
  public void invalidate(BoundedPainter p) {
    Rectangle r = p.getBounds();
    // Marks add up across calls until refresh clears them.
    dirty = dirty == null ? r : dirty.union(r);
  }

  /**
   * Repaints the marked area together with the painter's current bounds.
   */
  public void refresh(BoundedPainter p) {
    Rectangle r = p.getBounds();
    if (dirty != null) {
      // The old area and the new bounds are repainted together, so a moved painter leaves no trace
      // behind.
      r = r.union(dirty);
      dirty = null;
    }
    Point2D v = getViewPoint();
    int x = (int) Math.floor((r.x - v.getX()) * zoom);
    int y = (int) Math.floor((r.y - v.getY()) * zoom);
    // One extra pixel on each side covers rounding. For example, zoom 2 and box width 10.3 give
    // ceil(20.6) + 2 = 23 pixels.
    overview.repaint(x - 1, y - 1, (int) Math.ceil(r.width * zoom) + 2, (int) Math.ceil(r.height * zoom) + 2);
  }

  /**
   * True while update moves the scroll bars.
   */
  static boolean isUpdating(Viewport v) {
    return v.updating;
  }

  /**
   * Returns the bar that scrolls sideways.
   */
  static JScrollBar getHorizontalBar(Viewport v) {
    return v.horizontalBar;
  }

  /**
   * Returns the bar that scrolls up and down.
   */
  static JScrollBar getVerticalBar(Viewport v) {
    return v.verticalBar;
  }

  /**
   * Returns the canvas.
   */
  static OverviewComponent getOverview(Viewport v) {
    return v.overview;
  }
}

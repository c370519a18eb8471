package app.view;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import app.reflect.NodeCursor;

/**
 * The view of a graph context: a viewport with its realizer configuration, zoomed by the mouse
 * wheel over its canvas and centred smoothly by its animator.
 */
public class GraphView extends JPanel {

  final Viewport viewport;
  /**
   * Read once, when the view is built.
   */
  RealizerConfig config = RealizerConfigs.INSTANCE.getDefaultConfig();
  final ViewAnimator animator = new ViewAnimator(this);

  /**
   * Creates the view of the graph; the mouse wheel over the canvas zooms it.
   */
  public GraphView(GraphContext graph) {
    super(new BorderLayout());
    viewport = new Viewport(graph);
    add(viewport, BorderLayout.CENTER);
    // No field here holds the listener.
    new ZoomWheelListener(this);
  }

  /**
   * Moves the view's centre smoothly to the world point, a quarter of the remaining way each tick.
   */
  public void centerSmoothly(double x, double y) {
    // With 100 units left, the first tick moves 25 and the next 18.75.
    animator.animateTo(x, y, 0.25);
  }

  /**
   * Returns the component that receives the mouse: the viewport's canvas.
   */
  Component getCanvas() {
    return Viewport.getOverview(viewport);
  }

  /**
   * Repaints the view.
   */
  void updateView() {
    viewport.updateView();
  }

  /**
   * Repaints the given viewport.
   */
  void updateView(Viewport v) {
    v.updateView();
  }

  /**
   * Gives every node's diagram the view's current configuration.
   */
  void updateRealizers() {
    GraphContext g = viewport.getGraph();
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      // Every diagram gets this same object. Assigning a new config later reaches the diagrams
      // only when this runs again.
      g.getRealizer(nc.node()).config = config;
    }
  }
}

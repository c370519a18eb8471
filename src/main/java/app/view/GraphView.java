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

  /** The component classes of realizer configurations, each loaded by name on first use. */
  static Class nodeTypeClass, edgeTypeClass, labelTypeClass, portTypeClass, bendTypeClass,
      selectionTypeClass, handleTypeClass, arrowTypeClass, groupTypeClass, textTypeClass,
      shapeTypeClass, nodeShapeTypeClass, imageTypeClass, edgeStyleTypeClass, colorTypeClass,
      fontTypeClass, toolTipTypeClass;

  final Viewport viewport;
  RealizerConfig config = RealizerConfigs.INSTANCE.getDefaultConfig();
  final ViewAnimator animator = new ViewAnimator(this);

  /**
   * Creates the view of the graph; the mouse wheel over the canvas zooms it.
   */
  public GraphView(GraphContext graph) {
    super(new BorderLayout());
    viewport = new Viewport(graph);
    add(viewport, BorderLayout.CENTER);
    new ZoomWheelListener(this);
  }

  /**
   * Moves the view's centre smoothly to the world point, a quarter of the remaining way each tick.
   */
  public void centerSmoothly(double x, double y) {
    animator.animateTo(x, y, 0.25);
  }

  /**
   * Loads a class by name; a missing class is an error of the build.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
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
      g.getRealizer(nc.node()).config = config;
    }
  }
}

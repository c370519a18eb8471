package app.view;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.dnd.DropTarget;

import javax.swing.JPanel;

import app.reflect.Node2;
import app.reflect.NodeCursor;

/**
 * A panel that shows a graph view and takes node pictures dropped onto it, creating a node
 * where each lands.
 */
public class GraphPanel extends JPanel {

  final GraphView view;
  boolean dropFeedback = true;
  /**
   * A single edit mode serves every view of the panel.
   */
  private final EditMode editMode = new EditMode(new NodeDragger());
  private final NodeDropHandler dropHandler = new NodeDropHandler();
  final NodeDropTarget dropTarget;

  /**
   * Creates the panel with a view of the graph that takes drops.
   */
  public GraphPanel(GraphContext graph) {
    super(new BorderLayout());
    view = new GraphView(graph);
    add(view, BorderLayout.CENTER);
    // Built before it is registered, so it exists even when the toolkit is headless.
    dropTarget = new NodeDropTarget(this, view.viewport);
    // A headless toolkit has no drag and drop, so the listener is then only built.
    if (!GraphicsEnvironment.isHeadless()) {
      new DropTarget(view.viewport, dropTarget);
    }
  }

  /**
   * Whether a drag over the view highlights the node under the cursor.
   */
  boolean isDropFeedbackEnabled() {
    return dropFeedback;
  }

  /**
   * Returns the edit mode of the given view; all views of the panel share one.
   */
  EditMode getEditMode(Viewport v) {
    return editMode;
  }

  /**
   * Returns the handler that checks and reads drops.
   */
  static NodeDropHandler getDropHandler(GraphPanel panel) {
    return panel.dropHandler;
  }

  /**
   * Creates a node centred on the world point; false if there is no node picture.
   */
  public boolean dropNode(Viewport v, LayerList nodes, double x, double y) {
    // With no picture, no node is created.
    if (nodes == null) {
      return false;
    }
    // getRealizer creates the new node's 30 by 30 diagram, so setCenter puts that box centred on
    // the drop point.
    Node2 n = v.getGraph().createNode();
    v.getGraph().getRealizer(n).setCenter(x, y);
    return true;
  }

  /**
   * Shows the view after a drop.
   */
  void finishDrop(Viewport v) {
    v.updateView();
  }

  /**
   * Returns the topmost node whose diagram holds the world point, or no hit.
   */
  static TreeItem findHitInfo(Viewport v, double x, double y) {
    Node2 hit = null;
    // The loop does not stop at a hit; the last match in cursor order wins and counts as topmost.
    for (NodeCursor nc = v.getGraph().nodes(); nc.ok(); nc.next()) {
      if (v.getGraph().getRealizer(nc.node()).contains(x, y)) {
        hit = nc.node();
      }
    }
    // The node is null when no diagram holds the point.
    return new TreeItem(hit, null);
  }
}

/*
 * Handles drag and drop onto one viewport. During a drag it highlights the node under the cursor
 * by pointing dropTargetRef at that node's realizer and refreshing dragSupport. On a drop it
 * passes the transferred data and world coordinates to the GraphPanel. The highlight appears only
 * when the panel's drop feedback is enabled, while the panel's drop handler decides acceptance
 * whether or not feedback is on. hoverDragger is taken from the edit mode's child mode on
 * dragEnter and, when feedback is enabled, cleared on exit or drop.
 */
package app.view;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import app.reflect.Node2;

/**
 * A DropTargetListener for a specific <tt>Viewport</tt>.
 */
class NodeDropTarget implements DropTargetListener {

  private final DragSupport dragSupport;

  private final DropTargetRef dropTargetRef;
  
  private final Viewport view;  

  private final GraphPanel graphPanel;

  // The hovered drag mode (may be null):
  private NodeDragger hoverDragger;
    
  public NodeDropTarget(GraphPanel owner, Viewport view) {
    this.graphPanel = owner;
    this.view = view;
    dragSupport = new DragSupport(view);
    dropTargetRef = new DropTargetRef(this);
    // dropTargetRef is registered with dragSupport once, here, and every later update() call
    // refreshes it.
    dragSupport.addDrawable(dropTargetRef);
  }

  public void dragEnter(DropTargetDragEvent ev) {
      if (graphPanel.isDropFeedbackEnabled()) {
          // Removing dropTargetRef first means a repeated dragEnter does not add it to the view a
          // second time.
          view.removeDrawable(dropTargetRef);
          view.addDrawable(dropTargetRef);
          
          EditMode item = graphPanel.getEditMode(view);
          
          if (item != null) {
            ViewMode selected = item.getChildMode();
              
            // hoverDragger is set only when the child mode is a NodeDragger; otherwise it keeps
            // its previous value.
            if (selected instanceof NodeDragger) {
              hoverDragger = (NodeDragger) selected;
            }
          }
          
          updateDrop(ev);
      }
            
    // This check runs even when feedback is disabled, so only the drop handler decides whether the
    // drag is allowed.
    if (!GraphPanel.getDropHandler(graphPanel).accepts(ev)) {
      ev.rejectDrag();
    }
  }

  public void dragOver(DropTargetDragEvent ev) {
    if (graphPanel.isDropFeedbackEnabled()) {
        updateDrop(ev);
    }

    if (!GraphPanel.getDropHandler(graphPanel).accepts(ev)) {
      ev.rejectDrag();
    }
  }

  public void dropActionChanged(DropTargetDragEvent ev) {}

  public void dragExit(DropTargetEvent ev) {
      if (graphPanel.isDropFeedbackEnabled()) {
          hoverDragger = null;
          view.removeDrawable(dropTargetRef);
          view.updateView();
      }
  }

  public void drop(DropTargetDropEvent ev) {
    // The highlight is removed before the accept check, so a rejected drop leaves nothing drawn.
    if (graphPanel.isDropFeedbackEnabled()) {
        hoverDragger = null;
        view.removeDrawable(dropTargetRef);
        view.updateView();
    }
    if (!GraphPanel.getDropHandler(graphPanel).accepts(ev)) {
      ev.rejectDrop();
      return;
    }
    
    ev.acceptDrop(ev.getDropAction());
      
    // The transfer data is read only after acceptDrop, and it is cast to LayerList.
    LayerList n = (LayerList) GraphPanel.getDropHandler(graphPanel).getTransferData(ev);

    Point p = ev.getLocation();
    // Screen pixels are converted to world coordinates, so dropNode receives positions in the
    // graph.
    double graphX = view.toWorldX(p.x);
    double graphY = view.toWorldY(p.y);
    
    // finishDrop runs only when dropNode reports success; a failed drop is completed with false.
    if (graphPanel.dropNode(view, n, graphX, graphY)) {
      ev.dropComplete(true);
      graphPanel.finishDrop(view);
    }
    else {
      ev.dropComplete(false);
    }
  }

  // ----------------------------------------------------------------
  
  private void updateDrop(DropTargetDragEvent e) {
      Point p = e.getLocation();
      double graphX = view.toWorldX(p.x);
      double graphY = view.toWorldY(p.y);

      // With no hovering dragger, a plain hit test at the world point picks the highlight: the hit
      // node's realizer, or null when nothing is hit.
      if (hoverDragger == null) {
          TreeItem item = GraphPanel.findHitInfo(
                  view,
                  graphX,
                  graphY);

          if (item.hasHitNodes()) {
              dropTargetRef.setRealizer(view.getGraph().getRealizer(
                      item.getHitNode()));
              dragSupport.update();
              return;
          }
          else {
              dropTargetRef.setRealizer(null);
              dragSupport.update();
              return;
          }
        }
        
        Node2 node;
        
        // the drag mode needs a view to compute the hit
        if (hoverDragger.view == null) {
          // The borrowed view is reset to null after the hit test, so a dragger that had no view
          // still has none afterwards.
          hoverDragger.view = view;
          node = hoverDragger.getHitInfo(graphX, graphY).getHitNode();
          hoverDragger.view = null;
        }
        else {
          node = hoverDragger.getHitInfo(graphX, graphY).getHitNode();
        }

        // A node is highlighted only when one is hit and the dragger accepts it as a source at
        // that point.
        if (node == null || !hoverDragger.acceptSourceNode(node, graphX, graphY)) {
          dropTargetRef.setRealizer(null);
        }
        else {
          dropTargetRef.setRealizer(view.getGraph().getRealizer(node));
        }
        dragSupport.update();
  }

  /**
   * Static accessor that lets other code reach the panel through a target.
   */
  static GraphPanel getGraphPanel(NodeDropTarget target) {
    return target.graphPanel;
  }
  
}

package app.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/**
 * Tells which drags carry a node picture (a LayerList) and reads it from a drop.
 */
class NodeDropHandler {

  /**
   * Created once and used by both accepts checks and by the read, so all three test the same
   * flavour.
   */
  static final DataFlavor NODE_FLAVOR = new DataFlavor(LayerList.class, "Node");

  /**
   * Whether the drag carries a node picture.
   */
  boolean accepts(DropTargetDragEvent e) {
    return e.isDataFlavorSupported(NODE_FLAVOR);
  }

  /**
   * Whether the drop carries a node picture.
   */
  boolean accepts(DropTargetDropEvent e) {
    return e.isDataFlavorSupported(NODE_FLAVOR);
  }

  /**
   * Returns the dropped node picture, or null if it cannot be read.
   */
  Object getTransferData(DropTargetDropEvent e) {
    try {
      // Returns whatever object the transferable gives; the caller must cast it.
      return e.getTransferable().getTransferData(NODE_FLAVOR);
    } catch (UnsupportedFlavorException ex) {
      // Both failures give null, so the caller cannot tell them apart.
      return null;
    } catch (IOException ex) {
      return null;
    }
  }
}

/*
 * Drives a GraphPanel's drop target with hand-built drag and drop events that record how the
 * handler answers. Each event needs a DropTargetContext, which context() gets from a BareTarget
 * allocated without running a constructor. The drop test checks node creation at the world point
 * under the cursor, and the drag test checks the highlight that the viewport draws for the node
 * under the cursor.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Dropping node pictures into a graph panel's view, with drag feedback.
 */
public class NodeDropTargetTest {

  /** Never constructed: a headless toolkit refuses drop targets, so one is allocated bare. */
  static class BareTarget extends DropTarget {
    /**
     * createDropTargetContext is protected, so the subclass exposes it to this test.
     */
    DropTargetContext context() {
      return createDropTargetContext();
    }
  }

  static DropTargetContext context() throws Exception {
    // Reflection reads sun.misc.Unsafe's private static theUnsafe field and calls
    // allocateInstance, which creates a BareTarget without running any constructor.
    Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    f.setAccessible(true);
    Object u = f.get(null);
    Object t = u.getClass().getMethod("allocateInstance", Class.class).invoke(u, BareTarget.class);
    return ((BareTarget) t).context();
  }

  /**
   * The transferable offers only NODE_FLAVOR and returns its data for any flavor it is asked for;
   * a null data gives a node flavor with no node picture.
   */
  static Transferable picture(final Object data) {
    return new Transferable() {
      public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {NodeDropHandler.NODE_FLAVOR};
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return NodeDropHandler.NODE_FLAVOR.equals(flavor);
      }

      public Object getTransferData(DataFlavor flavor) {
        return data;
      }
    };
  }

  /**
   * The overrides store acceptDrop, rejectDrop and dropComplete calls in fields so the test can
   * read the handler's answer; completed stays null until dropComplete is called.
   */
  static class Drop extends DropTargetDropEvent {
    final Transferable data;
    boolean accepted;
    boolean rejected;
    Boolean completed;

    Drop(int x, int y, Transferable data) throws Exception {
      super(context(), new Point(x, y), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
      this.data = data;
    }

    /**
     * A null transferable supports no flavor, which is how the test offers data of another kind.
     */
    public boolean isDataFlavorSupported(DataFlavor f) {
      return data != null && data.isDataFlavorSupported(f);
    }

    public Transferable getTransferable() {
      return data;
    }

    public void acceptDrop(int action) {
      accepted = true;
    }

    public void rejectDrop() {
      rejected = true;
    }

    public void dropComplete(boolean success) {
      completed = Boolean.valueOf(success);
    }
  }

  static class Drag extends DropTargetDragEvent {
    final boolean carriesNode;
    boolean rejected;

    Drag(int x, int y, boolean carriesNode) throws Exception {
      super(context(), new Point(x, y), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
      this.carriesNode = carriesNode;
    }

    /**
     * Any flavor check returns carriesNode, so one flag decides whether the drag looks like it
     * holds a node.
     */
    public boolean isDataFlavorSupported(DataFlavor f) {
      return carriesNode;
    }

    public void rejectDrag() {
      rejected = true;
    }
  }

  @Test
  public void dropCreatesTheNodeAtTheWorldPoint() throws Exception {
    GraphContext g = new GraphContext();
    GraphPanel gp = new GraphPanel(g);
    Viewport v = gp.view.viewport;
    // The asserted node centre (105, 60) equals (100 + 10 / 2, 50 + 20 / 2), the drop point (10,
    // 20) scaled by the zoom and offset by the view centre.
    v.setZoom(2);
    v.setCenter(100, 50);

    Drop d = new Drop(10, 20, picture(new LayerList(null)));
    gp.dropTarget.drop(d);
    assertTrue(d.accepted);
    assertEquals(Boolean.TRUE, d.completed);
    assertEquals(1, g.nodeCount());
    Diagram n = g.getRealizer(g.nodes().node());
    // The centre is derived from the node's position plus half its size.
    assertEquals(105, n.getX() + n.getWidth() / 2, 1e-9);
    assertEquals(60, n.getY() + n.getHeight() / 2, 1e-9);

    // no node picture in the data: accepted but not completed
    d = new Drop(10, 20, picture(null));
    gp.dropTarget.drop(d);
    // A null picture is accepted but completes with false and adds no node.
    assertEquals(Boolean.FALSE, d.completed);
    assertEquals(1, g.nodeCount());

    // data of another kind: refused
    d = new Drop(10, 20, null);
    gp.dropTarget.drop(d);
    assertTrue(d.rejected);
    assertFalse(d.accepted);
    // A refused drop never reaches dropComplete, so completed stays null.
    assertNull(d.completed);
  }

  @Test
  public void dragHighlightsTheNodeUnderTheCursor() throws Exception {
    GraphContext g = new GraphContext();
    GraphPanel gp = new GraphPanel(g);
    Viewport v = gp.view.viewport;
    Diagram n = g.getRealizer(g.createNode());
    // The drag at view point (5, 5) should find this node, centred at (5, 5), under the cursor.
    n.setCenter(5, 5);

    Drag over = new Drag(5, 5, true);
    gp.dropTarget.dragEnter(over);
    assertFalse(over.rejected);
    // dragEnter adds one DropTargetRef to the viewport's drawables; it points at the node, and its
    // bounds cover the node's top-left corner.
    assertEquals(1, v.drawables.size());
    DropTargetRef ref = (DropTargetRef) v.drawables.get(0);
    assertSame(n, ref.realizer);
    assertTrue(ref.getBounds().contains(n.getX(), n.getY()));

    Drag away = new Drag(50, 50, false);
    gp.dropTarget.dragOver(away);
    // A drag without node data is rejected and the ref's realizer is cleared; dragExit then
    // removes the drawable.
    assertTrue(away.rejected);
    assertNull(ref.realizer);

    gp.dropTarget.dragExit(away);
    assertEquals(0, v.drawables.size());
  }
}

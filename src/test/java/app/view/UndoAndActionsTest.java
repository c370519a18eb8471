package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import app.reflect.Command;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.view.routing.RouteOwner;

/**
 * Editor actions that run recorded commands, and undo and redo over the history.
 */
public class UndoAndActionsTest {

  @Test
  public void actionRunsAndRecordsTheNodeCommandThenUndoAndRedo() {
    GraphContext g = new GraphContext();
    Node2 n = g.createNode();
    EditorController ec = new EditorController();
    ec.addCommand("node", new NodeRemoveCommand(g, n));
    // The action is found by its command name, then it runs the command and records it in the
    // history.
    ec.createAction("node").actionPerformed(new ActionEvent(this, 0, "node"));
    assertEquals(0, g.nodeCount());
    assertTrue(ec.history.canUndo());

    ec.history.undo(); // undo puts the removed node back, redo takes it out again
    assertEquals(1, g.nodeCount());
    assertTrue(g.contains(n));
    assertTrue(ec.history.canRedo());
    ec.history.redo();
    assertEquals(0, g.nodeCount());

    // a mode action does the same through the other pair of names
    ec.history.undo();
    // The undo above leaves a redo entry. Recording a new command clears it, so canRedo is false
    // afterwards.
    new ModeAction(ec, "node").actionPerformed(new ActionEvent(this, 0, "node"));
    assertEquals(0, g.nodeCount());
    assertFalse(ec.history.canRedo());
    ec.createAction("none").actionPerformed(new ActionEvent(this, 0, "none"));
    assertEquals(0, g.nodeCount()); // an unknown action changes nothing
  }

  @Test
  public void portMoveTogglesBetweenTheTwoNodes() {
    GraphContext g = new GraphContext();
    Node2 a = g.createNode(), b = g.createNode();
    NodeList port = new NodeList();
    port.add(a);
    UndoHistory h = new UndoHistory();
    h.addCommand(new PortMoveCommand(b, port, new RouteOwner()));
    // Undo moves the port to b and redo moves it back to a. A second redo finds nothing left and
    // leaves the port as it is.
    h.undo();
    assertSame(b, port.getNode());
    h.redo();
    assertSame(a, port.getNode());
    h.redo(); // nothing left to redo
    assertSame(a, port.getNode());
  }

  @Test
  public void historyKeepsOnlyTheLimit() {
    final int[] undone = new int[1];
    UndoHistory h = new UndoHistory();
    // The history holds 40 commands, so the oldest of these 41 is dropped. Only 40 undos take
    // effect, and the last one does nothing.
    for (int i = 0; i < 41; i++) {
      h.addCommand(new Command() {
        public void undo() {
          undone[0]++;
        }

        public void redo() {
        }
      });
    }
    for (int i = 0; i < 41; i++) {
      h.undo();
    }
    assertEquals(40, undone[0]);
  }
}

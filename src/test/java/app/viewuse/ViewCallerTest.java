/*
 * Uses the view classes only through what they expose outside their package: a GraphPanel drop,
 * the ZoomPanel slider, an EditorController action with undo and redo, and a ContextOwner switched
 * through the registry. The overridden updateView counts the repaints a context switch causes.
 */
package app.viewuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import app.reflect.Command;
import app.view.ContextOwner;
import app.view.ContextRegistry;
import app.view.EditorController;
import app.view.GraphContext;
import app.view.GraphPanel;
import app.view.LayerList;
import app.view.Viewport;
import app.view.ZoomPanel;

/**
 * The view's panels, editor controller and context owner, created and run from outside app.view.
 */
public class ViewCallerTest {

  @Test
  public void aCallerRunsOneJobOfEach() {
    GraphContext g = new GraphContext();
    final int[] repaints = new int[1];
    Viewport v = new Viewport(g) {
      public void updateView() {
        repaints[0]++;
      }
    };
    GraphPanel gp = new GraphPanel(g);
    // The drop must create a node whose realizer contains the dropped point (40, 20).
    assertTrue(gp.dropNode(v, new LayerList(null), 40, 20));
    assertTrue(g.getRealizer(g.nodes().node()).contains(40, 20));

    ZoomPanel zp = new ZoomPanel(v);
    // Slider 100 gives zoom 10^(100 / 100) = 10.
    zp.slider.setValue(100);
    assertEquals(10, v.getZoom(), 1e-9);

    final int[] done = new int[1];
    EditorController ec = new EditorController();
    ec.addCommand("count", new Command() {
      public void undo() {
        done[0]--;
      }

      public void redo() {
        done[0]++;
      }
    });
    // The action runs redo once, then undo takes the count back to 0 and redo to 1.
    ec.createAction("count").actionPerformed(new ActionEvent(this, 0, "count"));
    ec.undo();
    assertEquals(0, done[0]);
    ec.redo();
    assertEquals(1, done[0]);

    ContextRegistry r = ContextRegistry.INSTANCE;
    r.register("outside", r.createDefaultMap());
    try {
      ContextOwner o = new ContextOwner(v);
      r.detach(o, "outside");
      r.detach(o, "outside"); // already there: no second repaint
      assertEquals(1, repaints[0]);
    } finally {
      r.unregister("outside");
    }
  }
}

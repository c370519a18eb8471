/*
 * Exercises the shared ContextRegistry and RealizerConfigs singletons. Each test registers named
 * maps, checks lookups by name and by component class, drives a ContextOwner or GraphView through
 * the registry, and unregisters its names in a finally block so later tests find the registries as
 * before. Failed registrations are expected to leave the name list unchanged.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JComponent;

import org.junit.Test;

import I.z.Vl;

/**
 * Named view contexts and named realizer configurations: register, look up, apply, and the
 * errors for unknown names.
 */
public class RegistriesTest {

  @Test
  public void contextsRegisterLookUpAndSwitchAnOwner() {
    ContextRegistry r = ContextRegistry.INSTANCE;
    final int[] calls = new int[2];
    // The registry fills the default map. After the counting highlight handler is added, a
    // BendHandler lookup finds an entry, while NodeStyle or an unknown context name gives null.
    Map m = r.createDefaultMap();
    m.put(HighlightHandler.class, new HighlightHandler() {
      public void detach(ContextOwner owner) {
        calls[0]++;
      }
    });
    r.register("edit", m);
    try {
      assertTrue(r.getContextNames().contains("edit"));
      assertNotNull(r.lookup("edit", BendHandler.class));
      assertNull(r.lookup("edit", NodeStyle.class));
      assertNull(r.lookup("other", BendHandler.class));

      // Removing PathCalculator makes the map invalid, so register must throw and must not add
      // "broken". The count of one assumes no other name is registered at this point.
      m.remove(PathCalculator.class);
      try {
        r.register("broken", m);
        fail();
      } catch (IllegalArgumentException e) {
        assertEquals("Need PathCalculator instance!", e.getMessage());
      }
      assertEquals(1, r.getContextNames().size());

      // The anonymous owner counts refresh calls, and a new owner starts on the registry's default
      // context.
      ContextOwner o = new ContextOwner(new Viewport(new GraphContext())) {
        void refresh() {
          calls[1]++;
        }
      };
      assertSame(r.getDefaultContext(), ContextOwner.getContext(o));
      try {
        r.detach(o, "other");
        fail();
      } catch (IllegalArgumentException e) {
        // unknown name
      }
      // The first call switches from the default context to "edit" and refreshes once. The second
      // finds "edit" already current and neither refreshes nor detaches anything.
      r.detach(o, "edit");
      r.detach(o, "edit");
      assertEquals(0, calls[0]); // the default context left has no highlight handler
      assertEquals(1, calls[1]);
    } finally {
      r.unregister("edit");
    }
  }

  @Test
  public void switchingContextsDetachesTheHighlightOfTheContextLeft() {
    ContextRegistry r = ContextRegistry.INSTANCE;
    final ArrayList detached = new ArrayList();
    // Each context gets a handler that records its own name, so the list shows which context was
    // left on each switch.
    String[] names = {"edit", "view"};
    for (int i = 0; i < names.length; i++) {
      final String name = names[i];
      Map m = r.createDefaultMap();
      m.put(HighlightHandler.class, new HighlightHandler() {
        public void detach(ContextOwner owner) {
          detached.add(name);
        }
      });
      r.register(name, m);
    }
    try {
      ContextOwner o = new ContextOwner(new Viewport(new GraphContext()));
      // Default to edit records nothing, edit to view records "edit", and view to edit records
      // "view".
      r.detach(o, "edit");
      r.detach(o, "view");
      r.detach(o, "edit");
      assertEquals(Arrays.asList(new String[] {"edit", "view"}), detached);
    } finally {
      r.unregister("edit");
      r.unregister("view");
    }
  }

  @Test
  public void configsApplyToAViewOnce() {
    RealizerConfigs c = RealizerConfigs.INSTANCE;
    final int[] applied = new int[1];
    Vl style = new Vl() {
      public void apply(JComponent view) {
        applied[0]++;
      }
    };
    // The Vl entry counts apply calls, so the test can see how often a config reaches the view.
    Map m = c.newMap();
    m.put(Vl.class, style);
    c.addConfig("a", m);
    try {
      assertSame(style, c.getComponent("a", Vl.class));
      assertNull(c.getComponent("b", Vl.class));
      GraphContext g = new GraphContext();
      GraphView gv = new GraphView(g);
      // d exists before setConfig, and the check below expects its config field to hold the
      // registered config afterwards.
      Diagram d = g.getRealizer(g.createNode());
      // Setting the current name again must not apply the style a second time.
      c.setConfig(gv, "a");
      c.setConfig(gv, "a");
      assertEquals(1, applied[0]);
      assertSame(c.getConfig("a"), d.config);
      try {
        // An unknown name throws with a message ending in the quoted name.
        c.setConfig(gv, "zz");
        fail();
      } catch (IllegalArgumentException e) {
        assertTrue(e.getMessage().endsWith("\"zz\""));
      }
      // A non-Vl value under Vl.class makes addConfig throw ClassCastException, and the name list
      // still holds only "a".
      m.put(Vl.class, "not a style");
      try {
        c.addConfig("bad", m);
        fail();
      } catch (ClassCastException e) {
        assertEquals(1, c.getConfigNames().size());
      }
    } finally {
      c.removeConfig("a");
    }
  }
}

/*
 * Tests small view helpers: a drag handler that forwards a drag to a nested Swing component in
 * that component's own coordinates, a listener wrapper that records node and edge layouts after
 * its delegate runs, the pending route queue, a size adapter that writes to whichever diagram it
 * currently holds, and the ordering of ScaledValue.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.junit.Test;

import app.layout.LayoutListener;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

/**
 * Drag forwarding, layout recording, the route queue, size forwarding and the ordered values.
 */
public class ViewHelpersTest {

  @Test
  public void dragReachesTheEmbeddedComponentAtItsOwnPoint() {
    Viewport v = new Viewport(new GraphContext());
    v.setCenter(0, 0); // no size: pixel = world
    JPanel handle = new JPanel(null), child = new JPanel(null), inner = new JPanel(null);
    handle.add(child);
    child.add(inner);
    child.setBounds(10, 20, 100, 100);
    inner.setBounds(5, 5, 50, 50);
    Diagram d = new Diagram();
    final ArrayList got = new ArrayList();
    inner.addMouseMotionListener(new MouseAdapter() {
      public void mouseDragged(MouseEvent e) {
        got.add(e.getPoint());
      }
    });
    // With the default 30-wide diagram, centre (15, 15) puts its corner at world (0, 0), so the
    // diagram adds no shift.
    d.setCenter(15, 15); // origin (0, 0)
    ComponentDragHandler h = new ComponentDragHandler(v, handle, inner, d);
    // The event at (100, 100) is in handle pixels. inner sits at (10 + 5, 20 + 5) inside handle,
    // so it should receive (85, 75).
    MouseEvent e = new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 100, 0, false);
    h.dragTo(e, MouseEvent.MOUSE_DRAGGED);
    assertEquals(Arrays.asList(new Object[] {new java.awt.Point(85, 75)}), got);
    // A hidden target gets nothing, so the list keeps its one point.
    inner.setVisible(false);
    h.dragTo(e, MouseEvent.MOUSE_DRAGGED);
    assertEquals(1, got.size());
  }

  @Test
  public void layoutIsRecordedAfterTheListener() {
    final Graph g = new Graph();
    final ArrayList order = new ArrayList();
    final LayoutContext ctx = new LayoutContext();
    // The delegate reads ctx.nodeLayouts while it runs and sees null, which shows the wrapper
    // stores the maps only after the delegate returns.
    LayoutListener l = ctx.wrap(new LayoutListener() {
      public void onLayout(Graph a, Graph b, Map nodes, Map edges) {
        order.add(ctx.nodeLayouts.get(a));
        if (nodes == null) {
          throw new IllegalStateException();
        }
      }

      public void onGraphChanged(Graph a, Graph b) {
      }

      public Edge routeEdge(Graph a, Node2 s, Node2 t, Edge e) {
        return e;
      }

      public Node2 nodeFor(Graph a, Node2 n) {
        return n;
      }

      public Graph getGraph() {
        return g;
      }
    });
    Map nodes = new HashMap(), edges = new HashMap();
    l.onLayout(g, g, nodes, edges);
    assertNull(order.get(0));
    assertSame(nodes, ctx.nodeLayouts.get(g));
    assertSame(edges, ctx.edgeLayouts.get(g));
    assertSame(g, l.getGraph());
    LayoutContext other = new LayoutContext();
    try {
      // A fresh context wraps the same delegate, and null nodes make it throw. The new context's
      // nodeLayouts stays empty, so a failing delegate records nothing.
      other.wrap(((LayoutListenerWrapper) l).delegate).onLayout(g, g, null, edges);
      fail();
    } catch (IllegalStateException e) {
      assertTrue(other.nodeLayouts.isEmpty());
    }
  }

  @Test(timeout = 5000)
  public void routeQueueFillsAndDrains() {
    GraphContext g = new GraphContext();
    g.createNode();
    g.createNode();
    // Creating the queue adds a handle node to the graph, and reset then puts one item in the
    // queue.
    PendingEdgeQueue q = new PendingEdgeQueue(g, new app.view.routing.RouteOwner(), 0);
    Node2 root = PendingEdgeQueue.getHandle(q);
    assertTrue(g.contains(root));
    q.reset();
    assertEquals(1, q.queue.size());
    // While pending is non-empty, dequeueFinished removes nothing.
    q.pending.add("busy");
    q.dequeueFinished();
    assertEquals(1, q.queue.size());
    q.pending.clear();
    final boolean[] done = new boolean[1];
    // The flag lets the test hold and then release the last item.
    q.queue.add(new RouteItem() {
      boolean isFinished() {
        return done[0];
      }
    });
    q.dequeueFinished(); // stops at the unfinished last item, the one before it stays too
    assertEquals(2, q.queue.size());
    done[0] = true;
    // Once the last item reports finished, both items go, so the last item decides whether the
    // queue drains.
    q.dequeueFinished();
    assertEquals(0, q.queue.size());
  }

  @Test
  public void sizeChangesGoToTheCurrentOwner() {
    Diagram a = new Diagram(), b = new Diagram();
    // Width 5 lands on a. After the switch, height 7 lands on b, and a keeps 30, the height a new
    // Diagram starts with.
    ViewportAdapter va = new ViewportAdapter(a);
    va.setWidth(5);
    va.setOwner(b);
    va.setHeight(7);
    assertEquals(5, a.getWidth(), 0);
    assertEquals(30, a.getHeight(), 0);
    assertEquals(7, b.getHeight(), 0);
  }

  @Test
  public void scaledValuesSortByTheirBaseOnly() {
    // The first argument alone decides the order, 1, 2, 3, whatever the other three arguments are.
    Object[] v = {new ScaledValue(3, 1, 0, false), new ScaledValue(1, 9, 9, true),
        new ScaledValue(2, 0, 0, false)};
    Arrays.sort(v);
    assertEquals(1, ((ScaledValue) v[0]).value, 0);
    assertEquals(3, ((ScaledValue) v[2]).value, 0);
    try {
      ((ScaledValue) v[0]).compareTo("x");
      fail();
    } catch (ClassCastException e) {
      // only values compare
    }
  }
}

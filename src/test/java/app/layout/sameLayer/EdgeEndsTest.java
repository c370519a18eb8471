/*
 * Checks three helpers that rewrite edge ends: EdgeGroup, which puts one shared point at each
 * member's end when its last constructor argument is true; EdgeInserter, which puts a removed node
 * back in place of an edge's target; and the path nodes DelegatingNode and SimpleNode, which wrap
 * an edge layout or refuse port changes.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import org.junit.Test;

public class EdgeEndsTest {
    @Test
    public void groupGivesEachMemberTheSharedPointAtItsEnd() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode(), b = g.createNode(), c = g.createNode();
        g.setCenter(b, 100, 0);
        g.setCenter(c, 0, 100);
        Edge out = g.createEdge(a, b), in = g.createEdge(c, a);
        NodeLayoutMap map = new NodeLayoutMap();
        // Built with false as its last argument, propagate leaves both ends at (0, 0) rather than
        // moving them to (3, 4).
        EdgeGroup fixed = new EdgeGroup(out, true, g, map, false);
        fixed.addEdge(in, false);
        fixed.propagate(new Point2(3, 4), g);
        assertEquals(new Point2(0, 0), g.getSourcePoint(out));
        assertEquals(new Point2(0, 0), g.getTargetPoint(in));

        EdgeGroup group = new EdgeGroup(out, true, g, map, true);
        group.addEdge(in, false);
        group.propagate(new Point2(3, 4), g);
        // Built with true, the ends at a (out's source and in's target) take (3, 4), and the far
        // ends keep the centers of b and c.
        assertEquals(new Point2(3, 4), g.getSourcePoint(out));
        assertEquals(new Point2(3, 4), g.getTargetPoint(in));
        assertEquals(new Point2(0, 100), g.getSourcePoint(in));
        assertEquals(new Point2(100, 0), g.getTargetPoint(out));
    }

    @Test
    public void inserterPutsTheNodeBackInPlaceOfTheEnd() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode(), t = g.createNode(), s = g.createNode(), other = g.createNode();
        g.setCenter(t, 40, 50);
        Edge e = g.createEdge(a, t), f = g.createEdge(a, other);
        g.removeNode(s);
        EdgeListEditor editor = new EdgeListEditor(g);
        // runInsert re-adds the removed node s at t's center (40, 50) and makes it e's target in
        // place of t.
        EdgeInserter.runInsert(new EdgeInserter(editor, e, s, t));
        assertTrue(g.contains(s));
        assertEquals(40, g.getCenterX(s), 0);
        assertEquals(50, g.getCenterY(s), 0);
        assertSame(a, e.source());
        assertSame(s, e.target());
        // f ends at other, not at t; this insert throws and leaves f's target unchanged.
        try {
            EdgeInserter.runInsert(new EdgeInserter(editor, f, s, t));
            fail();
        } catch (RuntimeException expected) {
            assertSame(other, f.target());
        }
    }

    @Test
    public void pathNodesWrapOrRefuse() {
        LayoutGraph g = new LayoutGraph();
        PortLayout layout = new NodeLayoutMap().getPortLayout(g.createEdge(g.createNode(), g.createNode()));
        layout.weight = 2.5;
        // The node reports its own included flag, true here, while the wrapped layout stays false;
        // weight and usePorts pass through to the layout, and withPortConstraint gives null.
        DelegatingNode node = new DelegatingNode(layout, true);
        assertTrue(node.isIncluded());
        assertFalse(layout.isIncluded());
        assertEquals(2.5, node.getWeight(), 0);
        node.setUsePorts(true);
        assertTrue(layout.isUsePorts());
        node.setRecursive(true);
        assertNull(node.withPortConstraint(true, null));

        // The type comes from the last constructor argument, 3; withPortConstraint throws
        // UnsupportedOperationException.
        SimpleNode simple = new SimpleNode(null, null, null, null, null, null, 1, 2, 3);
        assertEquals(3, simple.getType());
        assertFalse(simple.isIncluded());
        try {
            simple.withPortConstraint(true, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}

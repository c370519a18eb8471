/*
 * Checks the sameLayer comparators on nodes placed in the three layers made in setUp. They order
 * nodes by layer, position or id; edges by their sources and targets, by target position and port
 * side, or by how far their port sides turn; and segment candidates by weight. node(layer) creates
 * a node and places it in that layer, so two nodes placed in one layer keep their creation order
 * there, which NodeOrderComparator shows.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.IntMap;
import app.reflect.Node2;
import app.util.Maps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class ComparatorsTest {
    private LayoutGraph graph;
    private NodeLayoutMap map;
    private Layers layers;

    @Before
    public void setUp() {
        graph = new LayoutGraph();
        map = new NodeLayoutMap();
        layers = new Layers();
        layers.newLayer((byte) 0, 0);
        layers.newLayer((byte) 0, 1);
        layers.newLayer((byte) 0, 2);
    }

    private Node2 node(int layer) {
        Node2 n = graph.createNode();
        map.place(n, layers.getLayer(layer));
        return n;
    }

    private static int sign(int v) {
        return Integer.signum(v);
    }

    @Test
    public void nodesSortByLayerOrPosition() {
        // Created out of layer order, so the sort has to reorder them.
        Node2 c = node(2), a = node(0), b = node(1), b2 = node(1);
        List nodes = new ArrayList(Arrays.asList(new Object[] {c, a, b}));
        Collections.sort(nodes, new ByDepthComparator(new ColorRealizerType(map)));
        assertEquals(Arrays.asList(new Object[] {a, b, c}), nodes);
        // b and b2 share layer 1, so ByDepthComparator ranks them equal.
        assertEquals(0, new ByDepthComparator(new ColorRealizerType(map)).compare(b, b2));

        NodeWrapper wb = new NodeWrapper(b), wb2 = new NodeWrapper(b2);
        // b2 was placed after b in the same layer, so it ranks after b.
        assertTrue(new NodeOrderComparator(map).compare(wb2, wb) > 0);

        // Ids: a gets 3 and c gets 1, while b gets none; a then ranks after c, and b before it.
        IntMap ids = Maps.createIntMap();
        ids.setInt(a, 3);
        ids.setInt(c, 1);
        LayerComparator byId = new LayerComparator(new OwnerGraphRouter(), ids);
        assertTrue(byId.compare(a, c) > 0);
        assertTrue(byId.compare(b, c) < 0);
    }

    @Test
    public void edgeComparatorTieRules() {
        Node2 s1 = node(0), s2 = node(0), t = node(1), u = node(1);
        Edge e2 = graph.createEdge(s2, t), e1 = graph.createEdge(s1, u);
        Edge toT = graph.createEdge(s1, t), again = graph.createEdge(s1, t);
        Node2 h = graph.createNode();
        Edge hu = graph.createEdge(h, u), ht = graph.createEdge(h, t);
        Node2 h2 = graph.createNode();
        graph.createEdge(h2, t);
        Edge h2u = graph.createEdge(h2, u);
        int[] order = new int[graph.nodeCount()];
        ComparatorFactory f = ComparatorFactory.create(graph, layers, map, order, new int[order.length],
                null, null, null, null, (byte) 1, (byte) 0);
        // Only h and h2, which were never placed in a layer, get -1; every other entry stays 0.
        order[h.index()] = -1;
        order[h2.index()] = -1;
        Comparator c = f.getComparator(false);
        // other sources: by the order of the sources
        assertEquals(1, sign(c.compare(e2, e1)));
        // one source: by the order of the targets, then by edge index
        assertEquals(-1, sign(c.compare(toT, e1)));
        // toT and again both run from s1 to t, so the tie falls to edge index and toT, created
        // first, comes first.
        assertEquals(-1, sign(c.compare(toT, again)));
        // a helper source: by the side of its target toward the target of its neighbouring edge
        assertEquals(1, sign(c.compare(ht, e1)));
        assertEquals(-1, sign(c.compare(hu, e1)));
        // Swapping the arguments flips the sign, as Collections.sort needs of a Comparator.
        assertEquals(-1, sign(c.compare(e1, ht)));
        // two helper sources pointing in opposite directions are split first
        assertEquals(1, sign(c.compare(ht, h2u)));
        assertEquals(-1, sign(c.compare(h2u, ht)));
    }

    @Test
    public void slopeComparatorOrdersByTargetPositionAndSide() {
        Node2 s = node(0), t0 = node(1), t1 = node(1);
        Edge toT1 = graph.createEdge(s, t1), toT0 = graph.createEdge(s, t0);
        // left and right run from s to t1 like toT1 but have target constraints 8 and 4; left
        // sorts before toT1 and right after it.
        Edge left = graph.createEdge(s, t1), right = graph.createEdge(s, t1);
        map.getPortLayout(left).targetConstraint = PortConstraint.create((byte) 8, false);
        map.getPortLayout(right).targetConstraint = PortConstraint.create((byte) 4, false);
        // Only toT1 gets a target point, at relative x 100.
        graph.setTargetPointRel(toT1, new Point2(100, 0));
        EdgeSlopeComparator c = new EdgeSlopeComparator(graph, layers, map);
        assertTrue(c.compare(toT1, toT0) > 0);
        assertTrue(c.compare(left, toT1) < 0);
        assertTrue(c.compare(right, toT1) > 0);
        // a type-12 source puts edges to type-12 targets last
        map.getNodeLayout(s).type = 12;
        map.getNodeLayout(t0).type = 12;
        assertTrue(c.compare(toT0, toT1) > 0);
        assertTrue(c.compare(toT1, toT0) < 0);
    }

    @Test
    public void portComparatorRanksTheHalfTurnLast() {
        Node2 s = node(0), t = node(1);
        Edge straight = graph.createEdge(s, t), turn = graph.createEdge(s, t);
        // back gets no port constraints; back2 runs from side 4 to side 8.
        Edge back = graph.createEdge(s, t), back2 = graph.createEdge(s, t);
        map.getPortLayout(straight).sourceConstraint = PortConstraint.create((byte) 1, false);
        map.getPortLayout(straight).targetConstraint = PortConstraint.create((byte) 1, false);
        map.getPortLayout(turn).sourceConstraint = PortConstraint.create((byte) 1, false);
        map.getPortLayout(turn).targetConstraint = PortConstraint.create((byte) 4, false);
        map.getPortLayout(back2).sourceConstraint = PortConstraint.create((byte) 4, false);
        map.getPortLayout(back2).targetConstraint = PortConstraint.create((byte) 8, false);
        SideTurnComparator c = new SideTurnComparator(new PortSideHelper(map), new PortSideAccess());
        // a half turn ranks after a straight edge, a quarter turn with it
        assertTrue(c.compare(back, straight) > 0);
        assertTrue(c.compare(straight, back) < 0);
        // turn, from side 1 to side 4, ties with straight, from side 1 to side 1.
        assertEquals(0, c.compare(turn, straight));
        // both turn by two: the larger smaller side first
        assertTrue(c.compare(back, back2) > 0);
    }

    @Test
    public void segmentsSortByWeight() {
        // Same constructor arguments, so only the weights set below tell the two apart; the
        // lighter one sorts first.
        SegmentCandidate heavy = new SegmentCandidate(null, true, 1), light = new SegmentCandidate(null, true, 1);
        heavy.weight = 3;
        light.weight = 1;
        List list = new ArrayList(Arrays.asList(new Object[] {heavy, light}));
        Collections.sort(list, new SegmentComparator(null));
        assertEquals(Arrays.asList(new Object[] {light, heavy}), list);
        // Two equal strings compare as 0 rather than throwing.
        assertEquals(0, new SegmentComparator(null).compare("x", "x"));
    }
}

/*
 * Checks the package's geometry helpers on a small LayoutGraph: which side of a node a point lies
 * on, the region and nodes beside a node, the border segment a NodePort stands for, how Segment,
 * SortKey and SortEntry values order, and how LabelLink swaps the graph's label map in and back
 * out. Each test builds its nodes through node() on the shared graph g, so node names such as n0
 * follow creation order within a test.
 */
package app.layout.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.layout.keys.ProviderKeys;
import app.reflect.BoolMap;
import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.util.GraphFactory;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import org.junit.Test;

/**
 * The side geometry, side ports, segment order, sort keys and label-map swap of the package.
 */
public class ConstraintHelpersTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts from an empty graph and
     * its first node is n0, as the NodePort toString check expects.
     */
    private final LayoutGraph g = new LayoutGraph();

    /**
     * (x, y) is the top-left corner, not the center: a node at (10, 20) sized 30 by 40 has its
     * east border at x 40, running from y 20 to y 60.
     */
    private Node2 node(double x, double y, double w, double h) {
        Node2 n = g.createNode();
        g.setSize(n, w, h);
        g.setLocation(n, x, y);
        return n;
    }

    @Test
    public void sideUtilFindsSidesRegionsAndTheDominantSide() {
        Node2 n = node(0, 0, 10, 10);
        // The node covers 0..10 on both axes; the point (5, 5) lies inside it and gets code 15,
        // unlike the two points outside it.
        assertEquals(8, SideUtil.sideOf(g, n, new Point2(-5, -5)));
        assertEquals(15, SideUtil.sideOf(g, n, new Point2(5, 5)));
        assertEquals(1, SideUtil.sideOf(g, n, new Point2(5, -1)));

        Node2 ref = node(10, 100, 20, 20);
        NodeList above = new NodeList();
        above.add(node(0, 0, 20, 50));
        // The reference node spans x 10..30 and y 100..120, and the node above ends at y 50, so
        // the region runs from y 50 down to y 100 (height 50) and from x 0 to x 30, covering the x
        // ranges of both nodes.
        assertEquals(new Rectangle2D.Double(0, 50, 30, 50), SideUtil.sideRegion(g, ref, above, (byte) 1));
        // This second node spans x 0..5 and y 46..96, reaching lower than the first; with 5 as the
        // last argument only one of the two nodes is returned.
        above.add(node(0, 46, 5, 50));
        assertEquals(1, SideUtil.nodesOnSide(g, ref, above, (byte) 1, 5).size());

        // the owner's first unblocked record allows east; the incoming record's west counts as east
        Edge owner = g.createEdge(n, ref);
        // The records of each edge are stored as a list of LayoutKeys keyed by the edge, in
        // separate maps registered under OUTGOING and INCOMING.
        Edge in = g.createEdge(node(0, -50, 10, 10), n);
        BoolMap out = GraphFactory.newBoolMap();
        out.set(owner, Arrays.asList(new LayoutKeys[] {new LayoutKeys(1, true), new LayoutKeys(4, false)}));
        BoolMap incoming = GraphFactory.newBoolMap();
        incoming.set(in, Arrays.asList(new LayoutKeys[] {new LayoutKeys(8, false)}));
        g.addDataProvider(LayoutKeys.OUTGOING, out);
        g.addDataProvider(LayoutKeys.INCOMING, incoming);
        EdgeList relevant = new EdgeList(owner);
        relevant.add(in);
        assertEquals(4, SideUtil.dominantSide(g, n, relevant));
    }

    @Test
    public void nodePortIsTheEastOrWestBorder() {
        Node2 n = node(10, 20, 30, 40);
        NodePort east = new NodePort(n, NodePort.EAST_PORT);
        assertEquals(new Point2(40, 20), east.getSegment().getStart());
        assertEquals(new Point2(40, 60), east.getSegment().getEnd());
        // The coordinate of the east port is the x of that border, 10 + 30 = 40.
        assertEquals(40, east.getCoordinate(), 0);
        assertEquals("Node: n0, Side: EAST", east.toString());
        NodePort west = new NodePort(n, NodePort.WEST_PORT);
        assertEquals(10, west.getSegment().getStart().x, 0);
        assertEquals(2, west.getSide());
        // A side byte that is neither port constant gives a null segment instead of an exception.
        assertNull(new NodePort(n, (byte) 5).getSegment());
    }

    @Test
    public void segmentsSortByTheirDistanceAcross() {
        Segment vertical = new Segment(5, 0, 5, 20, true);
        Segment horizontal = new Segment(0, 3, 10, 3, false);
        // For this segment from (5, 0) to (5, 20), length() gives 0 and width() gives 20, so
        // length() is not the distance between the two end points.
        assertEquals(0, vertical.length(), 0);
        assertEquals(20, vertical.width(), 0);
        Segment[] s = {vertical, horizontal, null};
        // From the origin, the null entry sorts first, then the horizontal segment at y 3, then
        // the vertical segment at x 5.
        Arrays.sort(s, new DistanceComparator(new Point2(0, 0)));
        assertEquals(Arrays.asList(new Segment[] {null, horizontal, vertical}), Arrays.asList(s));
    }

    @Test
    public void sortKeysAndEntriesOrderByOneCoordinate() {
        SortKey[] keys = {new SortKey(3, true), new SortKey(1, false), new SortKey(2, true)};
        // SortKey is Comparable and sorts by coordinate, ascending, whatever its boolean flag.
        Arrays.sort(keys);
        assertEquals(1, keys[0].coordinate, 0);
        assertEquals(3, keys[2].coordinate, 0);
        SortEntry low = new SortEntry(), high = new SortEntry();
        low.point = new LayoutPoint(9, 1);
        // The two-argument LayoutPoint constructor leaves the point fixed; the three-argument one
        // takes the fixed flag as its third argument.
        high.point = new LayoutPoint(0, 5, false);
        NodeComparator c = new NodeComparator(new DebugFlags());
        // The first coordinates run the other way (9 against 0), so this order comes from the
        // second coordinate, 1 against 5.
        assertTrue(c.compare(low, high) < 0);
        assertTrue(low.point.fixed);
        assertFalse(high.point.fixed);
    }

    @Test
    public void labelLinkSwapsTheLabelMapAndPutsItBack() {
        Node2 n = node(0, 0, 10, 10), m = node(20, 0, 10, 10);
        BoolMap saved = GraphFactory.newBoolMap();
        saved.set(n, "saved n");
        saved.set(m, "saved m");
        BoolMap labels = GraphFactory.newBoolMap();
        labels.set(n, "label n");
        LabelLink link = new LabelLink();
        link.attach(g, labels);
        // With no LABEL_MAP provider on the graph, attach installs nothing.
        assertNull(g.getProvider(ProviderKeys.LABEL_MAP));

        g.addDataProvider(ProviderKeys.LABEL_MAP, saved);
        link.attach(g, labels);
        // After saved is registered, attach puts a map in its place that answers with the label
        // where a node has one (n) and with the saved entry for other nodes (m).
        assertEquals("label n", g.getProvider(ProviderKeys.LABEL_MAP).get(n));
        assertEquals("saved m", g.getProvider(ProviderKeys.LABEL_MAP).get(m));
        link.detach(g);
        // detach puts back the very same saved instance.
        assertSame(saved, g.getProvider(ProviderKeys.LABEL_MAP));
    }
}

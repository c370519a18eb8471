/*
 * Tests SameLayerEdgeRouter, which routes edges between nodes of one layer, along with its helpers
 * for edges between layers. Nodes are 30 by 30 and are placed by their top-left corner, so a port
 * at dy 15 sits on the bottom border. routeAll takes same-layer edges out of the graph until
 * processRegisteredEdges brings them back. In between, assignSides and countConflicts choose ports
 * and above or below, and routeLayer fixes coordinates through SegmentRouting. computeBounds
 * routes edges between layers and returns their box, and collectBends and computeLayerPaths fill
 * height profiles.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.geom.Geometry;
import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortPath;
import app.reflect.Edge;
import app.reflect.Node2;
import app.util.PointSeries;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class SameLayerEdgeRouterTest {
    private static final double D = Math.sqrt(2) * 10; // corner projection of a config's minimum length 20
    private LayoutGraph graph;
    private NodeLayoutMap map;
    private Layers layers;
    private RouteListener listener;
    private SameLayerEdgeRouter router;

    @Before
    public void setUp() {
        graph = new LayoutGraph();
        map = new NodeLayoutMap();
        layers = new Layers();
        listener = new RouteListener(graph, map);
        router = new SameLayerEdgeRouter(map, listener, new GridSpacing(0), new PortRouter(null, null, 0), EdgeFilter.forGraph(graph));
    }

    private Node2 node(double x, double y, int layer) {
        while (layers.layerCount() <= layer) {
            layers.newLayer((byte) 0, layers.layerCount());
        }
        Node2 n = graph.createNode();
        // Size is set before location, so with the top-left corner at (x, y) the centre is (x +
        // 15, y + 15).
        graph.setSize(n, 30, 30);
        graph.setLocation(n, x, y);
        map.place(n, layers.getLayer(layer));
        return n;
    }

    /** An edge whose ports sit at the bottom (dy 15) or top (dy -15) of its nodes. */
    private Edge edge(Node2 s, Node2 t, double dy) {
        Edge e = graph.createEdge(s, t);
        graph.setSourcePointRel(e, new Point2(0, dy));
        graph.setTargetPointRel(e, new Point2(0, dy));
        return e;
    }

    /** Routes the horizontal segments of layer 0 as a layered layout does, below or above. */
    private void routeLayer(boolean above) {
        // routeAll runs first to register and hide the same-layer edges; assignEdgeCoords then
        // fills the segment routing, route solves it, and label offsets are read from the result.
        router.routeAll(graph);
        SegmentRouting segments = new SegmentRouting(new GridSpacing(0), Geometry.forGraph(graph));
        router.assignEdgeCoords(graph, segments, layers.getLayer(0), map, above, 0);
        segments.route();
        router.assignLabelOffsets(graph, segments, layers.getLayer(0), map, above, 0);
    }

    private static void assertPath(PortPath path, double[] xy) {
        // The point count must match exactly, then each coordinate must lie within 1e-9; the
        // message names the point index.
        assertEquals(xy.length / 2, path.pointCount());
        for (int i = 0; i < xy.length; i += 2) {
            assertEquals("x" + i / 2, xy[i], path.getPoint(i / 2).x, 1e-9);
            assertEquals("y" + i / 2, xy[i + 1], path.getPoint(i / 2).y, 1e-9);
        }
    }

    @Test
    public void routeAllHidesSameLayerEdgesUntilProcessed() {
        Node2 a = node(0, 0, 0), b = node(100, 0, 0), c = node(0, 100, 1);
        Edge ab = graph.createEdge(a, b), ac = graph.createEdge(a, c);
        router.routeAll(graph);
        // ab joins two nodes of layer 0 and is hidden while ac, which goes to layer 1, stays; b's
        // node layout counts ab, its only edge.
        assertFalse(graph.contains(ab));
        assertTrue(graph.contains(ac));
        assertEquals(1, map.getNodeLayout(b).getEdgeCount());
        router.processRegisteredEdges(graph);
        assertTrue(graph.contains(ab));
        // Processing restores ab and empties the router's list of same-layer edges.
        assertEquals(0, router.getSameLayerEdges().size());
    }

    @Test
    public void assignSidesGivesLeftPortToRightNode() {
        Node2 a = node(0, 0, 0), c = node(100, 0, 0);
        Edge ca = graph.createEdge(c, a);
        router.routeAll(graph);
        router.assignSides(graph, layers, map, listener);
        // c lies right of a, so the edge leaves c on side 8 and enters a on side 4.
        assertEquals(8, map.getPortLayout(ca).getSourceConstraint().getSide());
        assertEquals(4, map.getPortLayout(ca).getTargetConstraint().getSide());
    }

    /** The edge goes above when the nodes it passes have more edges going down, else below. */
    @Test
    public void countConflictsChoosesAboveOrBelow() {
        Node2 a = node(0, 0, 0), b = node(50, 0, 0), c = node(100, 0, 0);
        Node2 d = node(0, 100, 1), e = node(50, 100, 1);
        Edge ca = graph.createEdge(c, a);
        graph.createEdge(b, d);
        Edge be = graph.createEdge(b, e);
        router.routeAll(graph);
        // ca spans b, and both of b's edges go down to layer 1, so ca goes above; one conflict is
        // counted.
        assertEquals(1, router.countConflicts(graph, layers, map, listener));
        assertTrue(map.getPortLayout(ca).isAbove());

        // After reversing be and adding e to b, b has one edge going down and two coming up from
        // layer 1, so ca now goes below.
        graph.reverseEdge(be);
        graph.createEdge(e, b);
        assertEquals(1, router.countConflicts(graph, layers, map, listener));
        assertFalse(map.getPortLayout(ca).isAbove());
    }

    /** Without a config the edge is unrestricted: right angles, and a longer overlapping edge nests outside. */
    @Test
    public void segmentsBelowGetRightAnglesAndStayApart() {
        Node2 a = node(0, 0, 0), b = node(100, 0, 0), c = node(200, 0, 0);
        Edge ab = edge(a, b, 15), ac = edge(a, c, 15);
        routeLayer(false);
        // the target side gap 15 bounds the segment: 30 + 15
        assertPath(graph.pathOf(ab), new double[] {15, 45, 115, 45});
        // ac spans farther and overlaps ab, so it lies 10 further out at y 55 and ends at c's
        // centre x 215.
        assertPath(graph.pathOf(ac), new double[] {15, 55, 215, 55});
        // ab stays hidden after routing because processRegisteredEdges is not called here.
        assertFalse(graph.contains(ab));
    }

    @Test
    public void segmentAboveStaysAboveNodes() {
        Node2 a = node(0, 0, 0), b = node(100, 0, 0);
        Edge ab = edge(a, b, -15);
        map.getPortLayout(ab).setAbove(true);
        routeLayer(true);
        // Above the nodes, the segment lies 15 over their top border at y 0, mirroring the bound
        // 30 + 15 used below.
        assertPath(graph.pathOf(ab), new double[] {15, -15, 115, -15});
    }

    /** A config with the non-orthogonal default style restricts the edge to 45 degree corners. */
    @Test
    public void restrictedSegmentGets45DegreeCorners() {
        Node2 a = node(0, 0, 0), b = node(100, 0, 0);
        Edge ab = edge(a, b, 15);
        // A fresh config has the non-orthogonal default style, which brings the 45 degree corners
        // checked below.
        map.getPortLayout(ab).config = new EdgeRouterConfig();
        routeLayer(false);
        // the segment lies the corner's projection beyond its bound 30 + 15
        assertPath(graph.pathOf(ab), new double[] {15, 45, 15 + D, 45 + D, 115 - D, 45 + D, 115, 45});
    }

    /** Above the nodes the corners turn upward from the bound 300 - 15. */
    @Test
    public void restrictedSegmentAboveGetsCorners() {
        Node2 a = node(405, 300, 0), b = node(605, 300, 0);
        Edge ab = edge(a, b, -15);
        map.getPortLayout(ab).config = new EdgeRouterConfig();
        map.getPortLayout(ab).setAbove(true);
        routeLayer(true);
        // The path runs between the centres x 420 and 620, and its corners rise by D, so the
        // middle lies at 285 - D.
        assertPath(graph.pathOf(ab), new double[] {420, 285, 420 + D, 285 - D, 620 - D, 285 - D, 620, 285});
    }

    /** Nodes 60 and 40 high on one centre line: each leg starts below its own node. */
    @Test
    public void cornersStayOutsideTheTallerNode() {
        // After resizing, a spans y 500 to 560 and b spans 510 to 550; both centres are at 530,
        // and the ports at dy 30 and dy 20 sit on the bottom borders.
        Node2 a = node(0, 500, 0), b = node(100, 510, 0);
        graph.setSize(a, 30, 60);
        graph.setSize(b, 30, 40);
        Edge ab = edge(a, b, 30);
        graph.setTargetPointRel(ab, new Point2(0, 20));
        map.getPortLayout(ab).config = new EdgeRouterConfig();
        routeLayer(false);
        // Each end of the path stays at or below the bottom of its own node, 560 for a and 550 for
        // b.
        assertTrue(graph.pathOf(ab).getPoint(0).y >= 560);
        assertTrue(graph.pathOf(ab).getPoint(3).y >= 550);
    }

    @Test
    public void computeBoundsRoutesVerticalSegment() {
        Node2 a = node(0, 0, 0), b = node(0, 100, 1);
        Edge ab = graph.createEdge(a, b);
        List edges = new ArrayList();
        edges.add(ab);
        // The segment takes the first slot, x 10, and runs from y 15 to y 115, the centres of a
        // and b; the box covers that height of 100.
        Rectangle2D.Double box = router.computeBounds(graph, map, a, b, edges, 0);
        assertPath(graph.pathOf(ab), new double[] {10, 15, 10, 115});
        assertEquals(new Rectangle2D.Double(0, 15, 25, 100), box);

        // With a config both ends get 45 degree corners D long in x and y, so the path starts D
        // left of the slot and ends D right of it.
        map.getPortLayout(ab).config = new EdgeRouterConfig();
        router.computeBounds(graph, map, a, b, edges, 0);
        assertPath(graph.pathOf(ab), new double[] {10 - D, 15, 10, 15 + D, 10, 115 - D, 10 + D, 115});
    }

    /** A straight edge without labels gets no bends, and the edges after it are still routed. */
    @Test
    public void computeBoundsSkipsOnlyTheStraightEdge() {
        Node2 a = node(0, 0, 0), b = node(0, 100, 1);
        Edge straight = graph.createEdge(a, b), ab = graph.createEdge(a, b);
        graph.setSourcePointRel(straight, new Point2(0, 50));
        graph.setTargetPointRel(straight, new Point2(0, -50));
        List edges = new ArrayList();
        edges.add(straight);
        edges.add(ab);
        Rectangle2D.Double box = router.computeBounds(graph, map, a, b, edges, 0);
        // The straight edge's ports, 50 below a's centre and 50 above b's, both fall at (15, 65),
        // and its path stays empty.
        assertEquals(0, graph.pathOf(straight).pointCount());
        // the straight edge's segment still takes the first slot, x 10
        assertPath(graph.pathOf(ab), new double[] {20, 15, 20, 115});
        // Because the straight edge keeps the first slot, the box starts at x 10 instead of 0.
        assertEquals(new Rectangle2D.Double(10, 15, 25, 100), box);
    }

    @Test
    public void profilesCollectBendsAndLayerPaths() {
        Node2 a = node(0, 0, 0), b = node(100, 10, 0);
        Edge ab = graph.createEdge(a, b);
        // registerEdge alone makes ab known to the router, without routeAll.
        router.registerEdge(graph, ab);
        PointSeries heights = new PointSeries(0);
        // heights starts at 0 everywhere; collecting a's bends raises x 50 to 20 and leaves x 120
        // at 0.
        router.collectBends(graph, map, heights, a, map.getNodeLayout(a), 5, true);
        assertEquals(20, heights.valueAt(50), 0);
        assertEquals(0, heights.valueAt(120), 0);

        // Two bends, (20, 40) and then (0, 20), are added before ab goes into layer 0's edge list.
        graph.pathOf(ab).addPoint(20, 40);
        graph.pathOf(ab).addPoint(0, 20);
        layers.getLayer(0).getEdges().add(ab);
        // voids starts at -Double.MAX_VALUE, so only the x values a layer path touches change: x
        // 10 becomes 30 while x 30 keeps the start value.
        PointSeries voids = new PointSeries(-Double.MAX_VALUE);
        router.computeLayerPaths(graph, voids, layers.getLayer(0), map, 0, new HashMap());
        assertEquals(30, voids.valueAt(10), 1e-9);
        assertEquals(-Double.MAX_VALUE, voids.valueAt(30), 0);
    }

    @Test
    public void readSettingsTakesNumbersOnly() {
        Map settings = new HashMap();
        settings.put("SameLayerEdgeSupport.minimumEdgeDistance", Integer.valueOf(7));
        router.readSettings(settings);
        assertEquals(7, router.getDefaultGap(), 0);
        // The string "12" is ignored, so the gap keeps the 7 from the previous read.
        settings.put("SameLayerEdgeSupport.minimumEdgeDistance", "12");
        router.readSettings(settings);
        assertEquals(7, router.getDefaultGap(), 0);
    }
}

/*
 * Tests OrthogonalEdgeRouter on small layered graphs. The helpers put each node at a centre in a
 * layer, adding layers as needed, and tag edges with source and target groups. route inserts group
 * nodes in new layers and records which original edges each new edge carries. finishRoutes later
 * maps the routed pieces back onto the originals and removes the group nodes, while smoothEdges
 * rounds the bends of a path on its own.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortPath;
import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Node2;
import org.junit.Before;
import org.junit.Test;

public class OrthogonalEdgeRouterTest {
    private LayoutGraph graph;
    private NodeLayoutMap map;
    private Layers layers;
    private RouteListener listener;
    private OrthogonalEdgeRouter router;

    @Before
    public void setUp() {
        graph = new LayoutGraph();
        map = new NodeLayoutMap();
        layers = new Layers();
        listener = new RouteListener(graph, map);
        router = new OrthogonalEdgeRouter();
    }

    private Node2 node(double cx, double cy, int layer) {
        // Layers are created in index order until the requested index exists, so node(..., 3) on
        // an empty Layers makes four.
        while (layers.layerCount() <= layer) {
            layers.newLayer((byte) 0, layers.layerCount());
        }
        Node2 n = graph.createNode();
        graph.setCenter(n, cx, cy);
        map.place(n, layers.getLayer(layer));
        return n;
    }

    private Edge edge(Node2 s, Node2 t, Object sourceGroup, Object targetGroup) {
        Edge e = graph.createEdge(s, t);
        map.getPortLayout(e).sourceGroup = sourceGroup;
        map.getPortLayout(e).targetGroup = targetGroup;
        return e;
    }

    private void route() {
        // Every route call in these tests passes the same four null arguments.
        router.route(graph, layers, map, listener, null, null, null, null);
    }

    /** a sends two edges of one source group to b and c: they run through one group node. */
    @Test
    public void groupedEdgesRunThroughGroupNodeAndAreStitchedBack() {
        Node2 a = node(50, 0, 0), b = node(0, 100, 1), c = node(100, 100, 1);
        Edge ab = edge(a, b, "g", null), ac = edge(a, c, "g", null);
        route();
        // One layer of type 2 is inserted between layers 0 and 1, giving three, and it holds the
        // group node.
        assertEquals(3, layers.size());
        assertEquals(2, layers.getLayer(1).getType());
        Node2 g = (Node2) layers.getLayer(1).getNodes().first();
        assertEquals(1, g.inDegree());
        assertEquals(2, g.outDegree());
        // The edge from a to g carries both originals, ab and ac, as children.
        assertEquals(2, router.getChildEdges(a.getEdgeTo(g)).size());

        // the layout places the group node and routes the pieces
        graph.hide(ab);
        graph.hide(ac);
        graph.setCenter(g, 50, 50);
        graph.pathOf(g.getEdgeTo(b)).add(50, 75);
        graph.pathOf(g.getEdgeTo(b)).add(0, 75);
        // finishRoutes joins g's centre with the two bends of the piece from g to b, so ab gets
        // three points from (50, 50) to (0, 75); ac, whose piece has no bends, gets only the
        // centre, and g is removed.
        router.finishRoutes(graph);
        PortPath path = graph.pathOf(ab);
        assertEquals(3, path.size());
        assertEquals(new Point2(50, 50), path.get(0));
        assertEquals(new Point2(0, 75), path.get(2));
        assertEquals(1, graph.pathOf(ac).size());
        assertFalse(graph.containsNode(g));
    }

    /** Edges of one target group get a target group layer before their common target. */
    @Test
    public void targetGroupGetsLayerBeforeTarget() {
        Node2 a = node(0, 0, 0), b = node(100, 0, 0), t = node(50, 100, 1);
        edge(a, t, null, "h");
        edge(b, t, null, "h");
        route();
        // A target group layer has type 3, where a source group layer has type 2; h has in-edges
        // from a and b and one out-edge to t.
        assertEquals(3, layers.getLayer(1).getType());
        Node2 h = (Node2) layers.getLayer(1).getNodes().first();
        assertEquals(2, h.inDegree());
        assertEquals(1, h.outDegree());
    }

    /** A bridge to a later chain of the same source group carries the waiting originals, not pieces or itself. */
    @Test
    public void bridgeIsNotItsOwnChild() {
        Node2 a = node(0, 0, 0), m = node(0, 100, 1), b = node(0, 200, 2);
        edge(a, m, "g", null);
        Edge ab = edge(a, b, "g", "h");
        edge(m, b, "g", null);
        route();
        Node2 open = (Node2) layers.getLayer(1).getNodes().first();
        Node2 next = (Node2) layers.getLayer(3).getNodes().first();
        Edge bridge = open.getEdgeTo(next);
        // open lies in the layer inserted after layer 0 and next in layer 3; the only child of the
        // bridge between them is ab.
        EdgeList children = router.getChildEdges(bridge);
        assertFalse(children.contains(bridge));
        assertEquals(1, children.size());
        assertSame(ab, children.firstEdge());
    }

    @Test
    public void smoothingRoundsFourPointPath() {
        Node2 a = node(0, 0, 0), b = node(100, 100, 1);
        Edge ab = edge(a, b, "g", null);
        map.getPortLayout(ab).route.end = new EdgeState((byte) 1);
        graph.pathOf(ab).add(0, 50);
        graph.pathOf(ab).add(100, 50);
        // Each of the two bends, (0, 50) and (100, 50), is replaced by two points 5 back along its
        // adjacent segments, for example (0, 45) and (5, 50).
        router.smoothEdges(graph, map, new Interpolator(5, 10));
        PortPath path = graph.pathOf(ab);
        assertEquals(4, path.size());
        assertEquals(new Point2(0, 45), path.get(0));
        assertEquals(new Point2(5, 50), path.get(1));
        assertEquals(new Point2(95, 50), path.get(2));
        assertEquals(new Point2(100, 55), path.get(3));
    }
}

/*
 * Checks AbstractEdgeRouter.route through Recorder, which logs each node passed to routeEdge and
 * the node count seen then, and checks the comparators it gets. setUp places nodes a and b on two
 * new layers and joins them by edge e with relative end points and the port constraints src and
 * tgt; its listener logs each setPortConstraint call before passing it on. The tests show that
 * route handles plain nodes in layer order, that a grouped edge gets a third node during routing
 * and comes back with its ends, points and constraints, and that a constraint is reported only
 * when routing changed it.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class AbstractEdgeRouterTest {
    private LayoutGraph graph;
    private NodeLayoutMap map;
    private Layers layers;
    private Node2 a, b;
    private Edge e;
    /**
     * One string of the form "edge atSource" for each reported constraint; assertRestored expects
     * none.
     */
    private final List events = new ArrayList();
    private final List routed = new ArrayList();
    /**
     * graph.nodeCount() as seen in the last routeEdge call.
     */
    private int nodesWhileRouting;
    private RouteListener listener;
    /**
     * Two distinct constraints, so assertSame can tell the restored source constraint from the
     * target constraint.
     */
    private final PortConstraint src = PortConstraint.create((byte) 2, true);
    private final PortConstraint tgt = PortConstraint.create((byte) 1, false);

    /** Router that records each routed node and, if asked, changes the helper ends at a. */
    private class Recorder extends AbstractEdgeRouter {
        /**
         * When set, it is written as the target constraint of a's last outgoing edge while a is
         * routed; changedConstraintIsReportedOnce then finds it as the source constraint of e.
         */
        PortConstraint newSource;

        protected void routeEdge(Node2 node, Comparator srcComp, Comparator dstComp, LayoutGraph g,
                NodeLayoutMap m, RouteListener l) {
            routed.add(node);
            nodesWhileRouting = g.nodeCount();
            // route hands a plain comparator for sources and a PortComparator for targets.
            assertFalse(srcComp instanceof PortComparator);
            assertTrue(dstComp instanceof PortComparator);
            if (newSource != null && node == a) {
                m.getPortLayout(node.lastOutEdge()).targetConstraint = newSource;
            }
        }

        public void doRoute(LayoutGraph g, Layers l, NodeLayoutMap m, RouteListener r) {
            // Exposes the protected route to the tests.
            route(g, l, m, r);
        }
    }

    @Before
    public void setUp() {
        graph = new LayoutGraph();
        map = new NodeLayoutMap();
        layers = new Layers();
        a = graph.createNode();
        b = graph.createNode();
        // a gets the layer made with 0 and b the one made with 1, which fixes the order
        // routesPlainNodesLayerByLayerAndLeavesGraph expects.
        map.place(a, layers.newLayer((byte) 0, 0));
        map.place(b, layers.newLayer((byte) 0, 1));
        e = graph.createEdge(a, b);
        graph.setSourcePointRel(e, new Point2(5, 10));
        graph.setTargetPointRel(e, new Point2(-5, -10));
        map.getPortLayout(e).sourceConstraint = src;
        map.getPortLayout(e).targetConstraint = tgt;
        // Calls super so the constraint is still applied after it is logged.
        listener = new RouteListener(graph, map) {
            public void setPortConstraint(Edge edge, boolean atSource, PortConstraint pc) {
                events.add(edge + " " + atSource);
                super.setPortConstraint(edge, atSource, pc);
            }
        };
    }

    private void group(boolean included) {
        // Puts e in the groupedEdges of both end nodes; either value of included leads to the same
        // restored result.
        map.getNodeLayout(a).groupedEdges.add(e);
        map.getNodeLayout(b).groupedEdges.add(e);
        map.getPortLayout(e).included = included;
    }

    private void assertRestored() {
        // The state setUp built: two nodes, one edge from a to b with its original constraints and
        // relative points, and no constraint events.
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertSame(a, e.source());
        assertSame(b, e.target());
        assertSame(src, map.getPortLayout(e).getSourcePortConstraint());
        assertSame(tgt, map.getPortLayout(e).getTargetPortConstraint());
        assertEquals(new Point2(5, 10), graph.getSourcePointRel(e));
        assertEquals(new Point2(-5, -10), graph.getTargetPointRel(e));
        assertEquals(0, events.size());
    }

    @Test
    public void routesPlainNodesLayerByLayerAndLeavesGraph() {
        // This third node on layer 0 has type 5 and is never passed to routeEdge; it still counts
        // toward the three nodes seen while routing.
        Node2 special = graph.createNode();
        map.place(special, layers.getLayer(0));
        map.getNodeLayout(special).type = 5;
        new Recorder().doRoute(graph, layers, map, listener);
        assertEquals(2, routed.size());
        assertSame(a, routed.get(0));
        assertSame(b, routed.get(1));
        assertEquals(3, nodesWhileRouting);
        assertEquals(1, graph.edgeCount());
    }

    @Test
    public void groupedEdgeComesBackUnchanged() {
        group(false);
        new Recorder().doRoute(graph, layers, map, listener);
        assertEquals(3, nodesWhileRouting);
        assertRestored();
    }

    @Test
    public void includedGroupedEdgeComesBackUnchanged() {
        group(true);
        new Recorder().doRoute(graph, layers, map, listener);
        assertEquals(3, nodesWhileRouting);
        assertRestored();
    }

    @Test
    public void changedConstraintIsReportedOnce() {
        group(false);
        Recorder router = new Recorder();
        // Only the source constraint changes, so one event is logged, for e at its source, and the
        // target keeps tgt.
        router.newSource = PortConstraint.create((byte) 4, true);
        router.doRoute(graph, layers, map, listener);
        assertSame(router.newSource, map.getPortLayout(e).getSourcePortConstraint());
        assertSame(tgt, map.getPortLayout(e).getTargetPortConstraint());
        assertEquals(1, events.size());
        assertEquals(e + " true", events.get(0));
    }
}

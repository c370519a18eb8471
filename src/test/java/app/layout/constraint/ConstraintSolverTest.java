/*
 * Drives ConstraintSolver through the small subclass Solver, whose canSolve answer and NodeState
 * lock flag each test can set, then checks what solve marks, straightens, binds or flags on
 * hand-built orthogonal edges. Each test builds nodes and polyline edges on g, may register
 * port-group or scope-info maps, and calls solve(), which passes every edge as affected. The
 * assertions read each edge's NodeState through getNodeState, the DataProvider that solve returns,
 * and the scope info the solver writes. Tests that solve twice call clearState in between.
 */
package app.layout.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.geom.EdgeLayoutData;
import app.geom.Point2;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.layout.LayoutOptions;
import app.layout.PortGroupKeys;
import app.layout.PortHolder;
import app.layout.PortShape;
import app.layout.PortSpec;
import app.reflect.BoolMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.util.GraphFactory;
import app.util.Pairs;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

/**
 * Runs the solver through a subclass, as a caller of the library would.
 */
public class ConstraintSolverTest {
    /** A solver whose edges are all movable and unpinned, with offset 5 and weight 1. */
    static class Solver extends ConstraintSolver {
        /**
         * What canSolve answers; when false, solve returns null and creates no states.
         */
        boolean can = true;
        /**
         * Passed as the third NodeState argument; with it set, skewed and off-grid segments are
         * bound by index instead of the edge being marked.
         */
        boolean locked;

        protected boolean canSolve(LayoutGraph graph, LayoutOptions opts, DataProvider dp) {
            return can;
        }

        protected void postProcess(LayoutGraph graph) {
        }

        protected double getTolerance() {
            return 0;
        }

        /**
         * Returns a new object on each call, which lets the first test tell the state of one solve
         * from that of the next.
         */
        protected NodeState createState(DataProvider affected, Edge edge) {
            return new NodeState(true, false, locked, 5, 1);
        }

        /**
         * Always false, so in these tests edges are grouped only through the maps that group()
         * registers.
         */
        protected boolean sharesGroup(Edge edge, Edge e) {
            return false;
        }
    }

    private final LayoutGraph g = new LayoutGraph();
    private final Solver solver = new Solver();

    private Node2 node(double x, double y, double w, double h) {
        Node2 n = g.createNode();
        g.setSize(n, w, h);
        g.setLocation(n, x, y);
        return n;
    }

    /** An edge through the given points: source point, bends, target point. */
    private Edge edge(Node2 s, Node2 t, double[] xy) {
        Edge e = g.createEdge(s, t);
        g.setSourcePoint(e, new Point2(xy[0], xy[1]));
        // Pairs between the first and the last pair become bends; with four numbers the loop body
        // never runs and the edge is straight, and the loop stops before the last pair, which is
        // the target point.
        for (int i = 2; i < xy.length - 2; i += 2)
            g.pathOf(e).add(xy[i], xy[i + 1]);
        g.setTargetPoint(e, new Point2(xy[xy.length - 2], xy[xy.length - 1]));
        return e;
    }

    /** Gives the edges one id under the key, such as PortGroupKeys.SOURCE_GROUP. */
    private void group(Object key, Edge[] edges) {
        // Every given edge gets the same id "g", so they all form one group under the key.
        BoolMap groups = GraphFactory.newBoolMap();
        for (int i = 0; i < edges.length; i++)
            groups.set(edges[i], "g");
        g.addDataProvider(key, groups);
    }

    /** Solves with every edge affected. */
    private DataProvider solve() {
        BoolMap affected = GraphFactory.newBoolMap();
        // Every edge created so far takes part in the solve.
        for (EdgeCursor c = g.edgeCursor(); c.ok(); c.next())
            affected.setBool(c.current(), true);
        return solver.solve(g, new LayoutOptions(), affected);
    }

    /**
     * The solver fills this map; in these tests each entry read is an Object[] with a Boolean at
     * index 0 and a pair of Integers at index 1.
     */
    private BoolMap scopeInfo() {
        BoolMap info = GraphFactory.newBoolMap();
        g.addDataProvider("AUTO_SCOPE_INFO_DPKEY", info);
        return info;
    }

    private boolean marked(Edge e) {
        // Only valid once a solve has created a state for e; without one, getNodeState returns
        // null, as canSolveFalseGivesNull shows.
        return solver.getNodeState(e).isMarked();
    }

    private EdgeList list(Edge[] edges) {
        EdgeList l = new EdgeList();
        l.addAll(Arrays.asList(edges));
        return l;
    }

    @Test
    public void straightPathIsKeptAndClearStateDropsStates() {
        // Both nodes span y 0..30 and the edge runs straight at y 15, so nothing needs changing:
        // the result is false for it and it stays unmarked.
        Edge e = edge(node(0, 0, 30, 30), node(100, 0, 30, 30), new double[] {30, 15, 100, 15});
        DataProvider result = solve();
        assertNotNull(result);
        assertFalse(result.getBool(e));
        assertFalse(marked(e));
        NodeState first = solver.getNodeState(e);
        // clearState drops the stored states, so the next solve has to create new ones.
        solver.clearState(g);
        assertNull(solver.getNodeState(e));
        solve();
        assertNotSame(first, solver.getNodeState(e));
    }

    @Test
    public void canSolveFalseGivesNull() {
        Edge e = edge(node(0, 0, 30, 30), node(100, 0, 30, 30), new double[] {30, 15, 100, 15});
        solver.can = false;
        assertNull(solve());
        assertNull(solver.getNodeState(e));
    }

    @Test
    public void skewedPathIsStraightenedWhenTheNodesShareABand() {
        BoolMap info = scopeInfo();
        // The target end is at y 25 and the source end at y 15, both inside the band y 0..30 that
        // the two nodes share, so the target is moved to (100, 15) and TRUE is recorded in the
        // scope info.
        Edge e = edge(node(0, 0, 30, 30), node(100, 0, 30, 30), new double[] {30, 15, 100, 25});
        solve();
        assertFalse(marked(e));
        assertEquals(new Point2(100, 15), g.getTargetPoint(e));
        assertEquals(Boolean.TRUE, ((Object[]) info.get(e))[0]);
    }

    @Test
    public void skewedPathBetweenDiagonalNodesIsMarkedOrBound() {
        BoolMap info = scopeInfo();
        // The nodes do not share a band (y 0..30 against y 100..130) and the last segment runs
        // diagonally to y 115; with unlocked states the edge is only marked.
        Edge e = edge(node(0, 0, 30, 30), node(100, 100, 30, 30), new double[] {30, 15, 60, 15, 60, 40, 100, 115});
        solve();
        assertTrue(marked(e));

        solver.clearState(g);
        solver.locked = true;
        DataProvider result = solve();
        assertFalse(marked(e));
        // With locked states, segments 1 and 2 are bound instead: the vertical run at x 60 and the
        // skewed run from (60, 40) to (100, 115).
        assertEquals(Arrays.asList(new Integer[] {new Integer(1), new Integer(2)}), solver.getNodeState(e).getIndices());
        assertTrue(result.getBool(e));
        // an edge without bound indices would store (0, 0)
        assertEquals(Pairs.of(new Integer(1), new Integer(0)), ((Object[]) info.get(e))[1]);
    }

    @Test
    public void parallelSegmentsOfTwoEdgesMarkTheShorterPath() {
        Edge e1 = edge(node(0, 0, 30, 30), node(100, 0, 30, 30), new double[] {30, 15, 100, 15});
        // The middle segment of e2 lies at y 15.3, 0.3 away from the line of e1 at y 15, and
        // overlaps it from x 50 to 90; e1, with length 70 against about 150.6 for e2, is the one
        // marked.
        Edge e2 = edge(node(40, -60, 20, 20), node(80, -60, 20, 20), new double[] {50, -40, 50, 15.3, 90, 15.3, 90, -40});
        solve();
        assertTrue(marked(e1));
        assertFalse(marked(e2));
    }

    @Test
    public void offGridSegmentIsBoundAndOffGridEndIsMovedOntoTheGrid() {
        BoolMap info = scopeInfo();
        // With spacing 10 from (0, 0), y 20 and y 30 are grid lines while y 15 and y 26 are not.
        solver.locked = true;
        solver.gridSpacing = 10;
        solver.referenceRect = new Point2(0, 0);
        Node2 a = node(0, 5, 30, 30), b = node(100, 5, 30, 30);
        Edge e = edge(a, b, new double[] {30, 20, 40, 20, 40, 15, 70, 15, 70, 20, 100, 20});
        // This edge starts at y 26, off the grid; its first segment is moved to y 30 at both ends
        // instead of being bound.
        Edge end = edge(a, b, new double[] {30, 26, 50, 26, 50, 34, 100, 34});
        solve();
        // only the horizontal segment at y 15 is off the grid; its neighbours are bound with it
        assertEquals(Arrays.asList(new Integer[] {new Integer(1), new Integer(2), new Integer(3)}), solver.getNodeState(e).getIndices());
        assertEquals(Pairs.of(new Integer(1), new Integer(1)), ((Object[]) info.get(e))[1]);
        Polyline p = g.getPath(end);
        assertEquals(new Point2(30, 30), p.getSegment(0).getStart());
        assertEquals(new Point2(50, 30), p.getSegment(0).getEnd());
        assertNull(solver.getNodeState(end).getIndices());
    }

    @Test
    public void forcedModeFlagsACandidateBoxOverANode() {
        Node2 a = node(0, 0, 30, 30);
        Edge e = edge(a, node(100, 0, 30, 30), new double[] {30, 15, 100, 15});
        // This node spans x 45..65 and y 20..40, off the line of e at y 15; the flag set on
        // candidate 0 refers to the port spec given to e.
        node(45, 20, 20, 20);
        g.setPortSpecs(e, new PortSpec[] {new PortSpec(new PortHolder(new EdgeLayoutData(10, 14)), new PortShape(true, 0), new Point2(40, 0))});
        solver.forcedAdjust = true;
        solve();
        assertTrue(solver.getNodeState(e).isFlagged(0));
        assertTrue(solver.changed);
    }

    @Test
    public void misalignedEndsOfAPortGroupMarkAllButOne() {
        Node2 a = node(0, 0, 30, 30), b = node(0, 100, 30, 30);
        // The two edges leave a at x 10 and x 20 within one source group: e1 stays unmarked and e2
        // is marked.
        Edge e1 = edge(a, b, new double[] {10, 30, 10, 100});
        Edge e2 = edge(a, b, new double[] {20, 30, 20, 100});
        group(PortGroupKeys.SOURCE_GROUP, new Edge[] {e1, e2});
        solve();
        assertFalse(marked(e1));
        assertTrue(marked(e2));

        solver.clearState(g);
        // Once both ends of e2 are at x 10, the group lines up and neither edge is marked.
        g.setSourcePoint(e2, new Point2(10, 30));
        g.setTargetPoint(e2, new Point2(10, 100));
        solve();
        assertFalse(marked(e1));
        assertFalse(marked(e2));
    }

    @Test
    public void endsAndEdgesUnderHalfAUnitApartLineUp() {
        Node2 a = node(0, 0, 30, 30), b = node(0, 100, 30, 30);
        Edge e1 = edge(a, b, new double[] {10, 30, 10, 100});
        // e2 is 0.3 away from e1 and is lined up rather than marked, while e3, 15 away, is marked.
        Edge e2 = edge(a, b, new double[] {10.3, 30, 10.3, 100});
        Edge e3 = edge(a, b, new double[] {25, 30, 25, 100});
        group(PortGroupKeys.SOURCE_GROUP, new Edge[] {e1, e2, e3});
        solve();
        assertFalse(marked(e2));
        assertTrue(marked(e3));
        // On edges that are already solved, findConflicts returns null and does not mark e2.
        assertNull(solver.findConflicts(g, new EdgeList(), list(new Edge[] {e1, e2, e3})));
        assertFalse(marked(e2));
    }

    @Test
    public void findConflictsKeepsTouchingEdgesAndMarksSeparateOnes() {
        Edge e1 = edge(node(0, 0, 30, 30), node(100, 0, 30, 30), new double[] {30, 15, 100, 15});
        // e2 crosses e1 at (60, 15), so the two touch; e3 runs 200 below e1, apart from both.
        Edge e2 = edge(node(50, -60, 20, 20), node(50, 60, 20, 20), new double[] {60, -40, 60, 60});
        Edge e3 = edge(node(0, 200, 30, 30), node(100, 200, 30, 30), new double[] {30, 215, 100, 215});
        solve();
        assertNull(solver.findConflicts(g, new EdgeList(), list(new Edge[] {e1, e2})));
        assertFalse(marked(e1));
        assertFalse(marked(e2));

        // Checked against e1, the separate edge e3 gives an empty set and is marked.
        assertEquals(new HashSet(), solver.findConflicts(g, list(new Edge[] {e1}), list(new Edge[] {e3})));
        assertTrue(marked(e3));
    }

    @Test
    public void edgesLeavingOneSourcePortShareTheirAnchor() {
        // overlapping first segments at one source port are no conflict
        Node2 a = node(0, 0, 30, 30);
        Edge e1 = edge(a, node(100, 0, 30, 30), new double[] {30, 15, 100, 15});
        Edge e2 = edge(a, node(80, -60, 20, 20), new double[] {30, 15, 60, 15, 60, -50, 80, -50});
        // misaligned ends at one source port: all but one are marked
        Node2 d = node(0, 200, 30, 30);
        Edge e3 = edge(d, node(0, 300, 30, 30), new double[] {10, 230, 10, 300});
        Edge e4 = edge(d, node(60, 300, 30, 30), new double[] {20, 230, 20, 260, 75, 260, 75, 300});
        group(PortGroupKeys.SOURCE_PORT, new Edge[] {e1, e2, e3, e4});
        solve();
        assertFalse(marked(e1));
        assertFalse(marked(e2));
        assertFalse(marked(e3));
        // Of e3 and e4, the one created later is marked, as with e2 in
        // misalignedEndsOfAPortGroupMarkAllButOne.
        assertTrue(marked(e4));
    }
}

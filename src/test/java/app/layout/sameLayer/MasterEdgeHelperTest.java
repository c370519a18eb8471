/*
 * Exercises MasterEdgeHelper on one fixture: node n with two edges that share source port group
 * "g". The calls run in a set order: redirectMasters first exposes the port groups as source
 * crossing groups, then propagateGroups, updateEdges or computeEdges work on them, and
 * restoreMasters puts back whatever crossing-group provider was there before. Results are read
 * from the graph's data providers and from the port layouts in the NodeLayoutMap.
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.layout.PortGroupKeys;
import app.reflect.BoolMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.util.Maps;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class MasterEdgeHelperTest {
    private LayoutGraph graph;
    private NodeLayoutMap map;
    private Layers layers;
    private RouteListener listener;
    private Node2 n, x, y;
    private Edge e1, e2;
    private BoolMap groups;

    /** Node n in layer 0 with two edges of source port group "g" to x and y in layer 3. */
    @Before
    public void setUp() {
        graph = new LayoutGraph();
        map = new NodeLayoutMap();
        layers = new Layers();
        listener = new RouteListener(graph, map);
        // Four layers are made so that n in layer 0 and x, y in layer 3 lie three layers apart.
        for (int i = 0; i < 4; i++) {
            layers.newLayer((byte) 0, i);
        }
        n = graph.createNode();
        x = graph.createNode();
        y = graph.createNode();
        map.place(n, layers.getLayer(0));
        map.place(x, layers.getLayer(3));
        map.place(y, layers.getLayer(3));
        e1 = graph.createEdge(n, x);
        e2 = graph.createEdge(n, y);
        // The group is given twice: as a graph data provider under SOURCE_GROUP and on each edge's
        // port layout.
        groups = Maps.createBoolMap();
        groups.set(e1, "g");
        groups.set(e2, "g");
        graph.addDataProvider(PortGroupKeys.SOURCE_GROUP, groups);
        map.getPortLayout(e1).sourceGroup = "g";
        map.getPortLayout(e2).sourceGroup = "g";
    }

    @Test
    public void redirectAndRestoreCrossingGroups() {
        MasterEdgeHelper helper = new MasterEdgeHelper(graph);
        helper.redirectMasters();
        // With no crossing groups before, the port-group map itself becomes the crossing-group
        // provider, and restoring removes it again.
        assertSame(groups, graph.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP));
        helper.restoreMasters();
        assertNull(graph.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP));

        // an existing crossing group is combined with the port group, then put back
        BoolMap crossings = Maps.createBoolMap();
        crossings.set(e1, "c");
        graph.addDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP, crossings);
        helper = new MasterEdgeHelper(graph);
        helper.redirectMasters();
        // e1 already had crossing group "c", so it gets the list "c" then "g"; e2 had none and
        // gets "g" alone.
        assertEquals(Arrays.asList(new Object[] {"c", "g"}), graph.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP).get(e1));
        assertEquals("g", graph.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP).get(e2));
        helper.restoreMasters();
        // The very map object registered before is restored, not an equal copy.
        assertSame(crossings, graph.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP));
    }

    @Test
    public void membersFollowStrongMaster() {
        // A side-2 constraint built with the strong flag set; placing it on e2 makes e2 the
        // group's master.
        PortConstraint strong = PortConstraint.create((byte) 2, true);
        listener.setPortConstraint(e2, true, strong);
        graph.setSourcePointRel(e2, new Point2(5, 15));
        MasterEdgeHelper helper = new MasterEdgeHelper(graph);
        helper.redirectMasters();
        helper.propagateGroups(map);
        // After propagateGroups, SOURCE_KEY maps the member e1 to its master e2.
        assertSame(e2, graph.getDataProvider(MasterEdgeHelper.SOURCE_KEY).get(e1));
        // updateEdges copies the master's relative source point (5, 15) and its constraint onto
        // e1, then removes the SOURCE_KEY provider.
        helper.updateEdges(map, listener);
        assertEquals(new Point2(5, 15), graph.getSourcePointRel(e1));
        assertSame(strong, map.getPortLayout(e1).getSourceConstraint());
        assertNull(graph.getDataProvider(MasterEdgeHelper.SOURCE_KEY));
    }

    /** n spans layers 0 to 2, both targets lie after it: the group gets side 2. */
    @Test
    public void computeEdgesGivesGroupOneSide() {
        MasterEdgeHelper helper = new MasterEdgeHelper(graph);
        helper.redirectMasters();
        EdgeListEditor editor = new EdgeListEditor(graph);
        BoolMap slots = Maps.createBoolMap();
        graph.addDataProvider(EdgeListEditor.SLOTS_DPKEY, slots);
        // computeEdges reads n's slot range 0 to 2 through SLOTS_DPKEY.
        slots.set(n, new SlotRange(n, 0, 2));
        // Both grouped edges receive the same source side, 2, and the editor is left active.
        helper.computeEdges(map, listener, editor, (byte) 0, 1, Maps.createBoolMap(), Maps.createBoolMap());
        assertEquals(2, map.getPortLayout(e1).getSourceConstraint().getSide());
        assertEquals(2, map.getPortLayout(e2).getSourceConstraint().getSide());
        assertTrue(editor.isActive());
    }
}

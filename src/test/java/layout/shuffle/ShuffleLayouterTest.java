package layout.shuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.reflect.BoolMap;
import app.reflect.IntMap;
import app.reflect.Node;
import graph.layout.CoreLayouter;
import org.junit.Test;

/**
 * Tests the overlap removal: gaps, fixed nodes, per-node distances, the modes, the core layouter
 * and the setters' checks.
 */
public class ShuffleLayouterTest {

  /** Builds a graph with one node per {x, y, width, height}. */
  static LayoutGraph graph(double[][] boxes) {
    LayoutGraph g = new LayoutGraph();
    for (int i = 0; i < boxes.length; i++) {
      Node n = g.newNode();
      g.setSize(n, boxes[i][2], boxes[i][3]);
      g.setLocation(n, boxes[i][0], boxes[i][1]);
    }
    return g;
  }

  /** The box of node i as {x, y, width, height}. */
  static double[] box(LayoutGraph g, int i) {
    NodeBox b = g.getNodeBox(g.getNodeArray()[i]);
    return new double[] {b.getX(), b.getY(), b.getWidth(), b.getHeight()};
  }

  /** The gap between the boxes of nodes i and j along the axis that separates them most. */
  static double gap(LayoutGraph g, int i, int j) {
    double[] a = box(g, i);
    double[] b = box(g, j);
    // Negative when the boxes overlap along x: a at x 0 and width 30 against b at x 36 gives 6,
    // against b at x 20 gives -10.
    double gx = Math.max(b[0] - a[0] - a[2], a[0] - b[0] - b[2]);
    double gy = Math.max(b[1] - a[1] - a[3], a[1] - b[1] - b[3]);
    // Boxes count as apart if either axis separates them, so only a negative result on both axes
    // means an overlap.
    return Math.max(gx, gy);
  }

  /** Checks that every pair of boxes is at least the distance apart and sizes are kept. */
  static void assertApart(LayoutGraph g, double distance) {
    for (int i = 0; i < g.nodeCount(); i++) {
      // Every box checked here must still be 30 wide. The fixed-node test resizes node 1 to 50, so
      // it checks its gaps by hand.
      assertEquals(30, box(g, i)[2], 0);
      for (int j = i + 1; j < g.nodeCount(); j++) {
        assertTrue("nodes " + i + " and " + j, gap(g, i, j) >= distance);
      }
    }
  }

  static final double[][] STACK = {{0, 0, 30, 30}, {0, 0, 30, 30}, {0, 0, 30, 30}};
  static final double[][] SCATTER = {{0, 0, 30, 30}, {10, 5, 30, 30}, {5, 20, 30, 30}, {40, 12, 30, 30}};

  @Test
  public void doLayoutMovesOverlappingBoxesApart() {
    LayoutGraph g = graph(STACK);
    new ShuffleLayouter().doLayout(g);
    // From three boxes stacked at the origin, the expected y steps are 36, one more than height 30
    // plus the default distance 5.
    assertApart(g, 5);
    // Node 0 keeps its place and the others are pushed down along y.
    assertEquals(0, box(g, 0)[1], 0);
    assertEquals(36, box(g, 1)[1], 0);
    assertEquals(72, box(g, 2)[1], 0);
  }

  @Test
  public void boxesWithoutOverlapStayAndManyOverlapsAreResolved() {
    // Nodes 0 and 2 share x, but their y gap is 40 - 30 = 10, above 5, and node 1 is far to the
    // right, so nothing may move.
    LayoutGraph g = graph(new double[][] {{0, 40, 30, 30}, {100, 0, 30, 30}, {0, 0, 30, 30}});
    new ShuffleLayouter().doLayout(g);
    assertEquals(40, box(g, 0)[1], 0);
    assertEquals(100, box(g, 1)[0], 0);
    assertEquals(0, box(g, 2)[1], 0);
    g = graph(SCATTER);
    new ShuffleLayouter().doLayout(g);
    assertApart(g, 5);
  }

  @Test
  public void fixedNodesKeepTheirPlace() {
    // the free node 1 reaches past the fixed node 0 on every side
    LayoutGraph g = graph(new double[][] {{10, 10, 30, 30}, {0, 0, 30, 30}, {5, 15, 30, 30}});
    // At (0,0) and 50 by 50, node 1 spans 0 to 50 on both axes and covers node 0, which spans 10
    // to 40.
    g.setSize(g.getNodeArray()[1], 50, 50);
    g.setSize(g.getNodeArray()[0], 30, 30);
    BoolMap fixed = g.createBoolMap();
    fixed.setBool(g.getNodeArray()[0], true);
    // The layouter reads the fixed flags from the graph's data provider under this key.
    g.addDataProvider(ShuffleLayouter.FIXED_NODE_KEY, fixed);
    new ShuffleLayouter().doLayout(g);
    assertEquals(10, box(g, 0)[0], 0);
    assertEquals(10, box(g, 0)[1], 0);
    assertTrue(gap(g, 0, 1) >= 5);
    assertTrue(gap(g, 0, 2) >= 5);
    assertTrue(gap(g, 1, 2) >= 5);
    // a fixed node on top of a free one with the same box
    g = graph(new double[][] {{0, 0, 30, 30}, {0, 0, 30, 30}});
    fixed = g.createBoolMap();
    fixed.setBool(g.getNodeArray()[1], true);
    g.addDataProvider(ShuffleLayouter.FIXED_NODE_KEY, fixed);
    new ShuffleLayouter().doLayout(g);
    // Node 1 is fixed, so the free node 0 has to move even though it comes first.
    assertEquals(0, box(g, 1)[1], 0);
    assertApart(g, 5);
  }

  @Test
  public void perNodeDistanceAndZeroDistance() {
    LayoutGraph g = graph(STACK);
    IntMap distances = g.createIntMap();
    distances.setDouble(g.getNodeArray()[0], 20);
    distances.setDouble(g.getNodeArray()[1], 20);
    // Per-node distances come from a data provider, so node 2 gets no value from this map.
    g.addDataProvider(ShuffleLayouter.MINIMAL_DISTANCE_KEY, distances);
    new ShuffleLayouter().doLayout(g);
    assertTrue(gap(g, 0, 1) >= 20);
    // node 2 has no value of its own, so half of the global 5 applies on its side
    assertTrue(gap(g, 1, 2) >= 12.5 && gap(g, 0, 2) >= 12.5);
    g = graph(STACK);
    ShuffleLayouter layouter = new ShuffleLayouter();
    layouter.setMinNodeDistance(0);
    layouter.doLayout(g);
    assertApart(g, 0);
    // With distance 0 the boxes may touch: steps of 30, so node 2 lands at 60.
    assertEquals(60, box(g, 2)[1], 0);
  }

  @Test
  public void compactModeMovesOnlyAlongY() {
    LayoutGraph g = graph(SCATTER);
    ShuffleLayouter layouter = new ShuffleLayouter();
    layouter.setCompact(true);
    layouter.doLayout(g);
    assertApart(g, 5);
    for (int i = 0; i < SCATTER.length; i++) {
      // Compact mode must leave every x exactly as it was.
      assertEquals(SCATTER[i][0], box(g, i)[0], 0);
    }
  }

  @Test
  public void compactModePushesFreeBoxesOffFixedOnesOnly() {
    // the free node 1 lies over the fixed node 0, the free node 2 clear above it
    LayoutGraph g = graph(new double[][] {{0, 10, 30, 30}, {0, 0, 30, 30}, {0, -40, 30, 30}});
    BoolMap fixed = g.createBoolMap();
    fixed.setBool(g.getNodeArray()[0], true);
    g.addDataProvider(ShuffleLayouter.FIXED_NODE_KEY, fixed);
    ShuffleLayouter layouter = new ShuffleLayouter();
    layouter.setCompact(true);
    layouter.doLayout(g);
    assertApart(g, 5);
    // The fixed node keeps its y, and the overlapping free node 1 must leave it.
    assertEquals(10, box(g, 0)[1], 0);
    // Node 2 spans -40 to -10, 20 clear of node 0, so it stays where it is.
    assertEquals(-40, box(g, 2)[1], 0);
  }

  @Test
  public void separateComponentsAveragesPassesWithoutOverlap() {
    ShuffleLayouter layouter = new ShuffleLayouter();
    layouter.setSeparateComponents(true);
    LayoutGraph g = graph(STACK);
    layouter.doLayout(g);
    assertApart(g, 5);
    // The stack ends symmetric around y 0 (-36, then 36 for node 2), unlike the downward growth
    // without separate components.
    assertEquals(-36, box(g, 0)[1], 0);
    assertEquals(36, box(g, 2)[1], 0);
    // Settings persist on the layouter between runs, so this run keeps separate components and
    // adds compact mode.
    layouter.setCompact(true);
    g = graph(SCATTER);
    layouter.doLayout(g);
    assertApart(g, 5);
  }

  /** A core layouter that stacks every node at the origin and answers canLayout as told. */
  static class Stacker implements CoreLayouter {
    /**
     * False by default, so canLayout refuses until a test sets it.
     */
    boolean accept;

    public void doLayout(LayoutGraph graph) {
      Node[] nodes = graph.getNodeArray();
      for (int i = 0; i < nodes.length; i++) {
        graph.setLocation(nodes[i], 0, 0);
      }
    }

    public boolean canLayout(LayoutGraph graph) {
      return accept;
    }
  }

  @Test
  public void coreLayouterRunsFirstAndCanLayoutAsksIt() {
    ShuffleLayouter layouter = new ShuffleLayouter();
    // Without a core layouter, an empty graph is accepted and null is not.
    assertTrue(layouter.canLayout(new LayoutGraph()));
    assertFalse(layouter.canLayout(null));
    // An empty graph must lay out without throwing.
    layouter.doLayout(new LayoutGraph());
    Stacker core = new Stacker();
    layouter.setCoreLayouter(core);
    LayoutGraph g = graph(new double[][] {{0, 0, 30, 30}, {100, 0, 30, 30}, {0, 100, 30, 30}});
    // Once a core layouter is set, canLayout gives its answer.
    assertFalse(layouter.canLayout(g));
    core.accept = true;
    assertTrue(layouter.canLayout(g));
    // The core layouter moves the spread-out nodes onto one point first. The overlap removal then
    // separates them like STACK, so node 2 ends at 72.
    layouter.doLayout(g);
    assertApart(g, 5);
    assertEquals(72, box(g, 2)[1], 0);
  }

  @Test
  public void settersRefuseBadValues() {
    ShuffleLayouter layouter = new ShuffleLayouter();
    layouter.setOverlapCriterion(ShuffleLayouter.CRITERION_X);
    try {
      // 3 is not a criterion, so it must be refused.
      layouter.setOverlapCriterion((byte) 3);
      fail();
    }
    catch (IllegalArgumentException expected) {
      // A refused value leaves the previous criterion in place.
      assertEquals(ShuffleLayouter.CRITERION_X, layouter.getOverlapCriterion());
    }
    try {
      layouter.setMinNodeDistance(-1);
      fail();
    }
    catch (IllegalArgumentException expected) {
      // The default distance 5 survives the refused negative value.
      assertEquals(5, layouter.getMinNodeDistance(), 0);
    }
  }
}

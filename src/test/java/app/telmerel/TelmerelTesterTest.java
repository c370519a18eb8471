package app.telmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

/**
 * Tests the planarity test on known planar and non-planar graphs, the union-find and the node
 * groups built on it.
 */
public class TelmerelTesterTest {
  /**
   * Nodes 0 to 2 are each joined to 3 to 5, giving the complete bipartite graph K3,3, which is
   * non-planar.
   */
  static final int[][] K33 = {{0, 3}, {0, 4}, {0, 5}, {1, 3}, {1, 4}, {1, 5}, {2, 3}, {2, 4}, {2, 5}};
  /**
   * Two triangles joined corner to corner: planar.
   */
  static final int[][] PRISM = {{0, 1}, {1, 2}, {2, 0}, {3, 4}, {4, 5}, {5, 3}, {0, 3}, {1, 4}, {2, 5}};
  /**
   * An outer 5-cycle, spokes to 5 to 9, and an inner pentagram: non-planar.
   */
  static final int[][] PETERSEN = {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 0}, {0, 5}, {1, 6}, {2, 7}, {3, 8},
      {4, 9}, {5, 7}, {7, 9}, {9, 6}, {6, 8}, {8, 5}};
  static final int[][] CUBE = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {0, 4},
      {1, 5}, {2, 6}, {3, 7}};
  static final int[][] WHEEL = {{0, 1}, {0, 2}, {0, 3}, {0, 4}, {0, 5}, {0, 6}, {1, 2}, {2, 3}, {3, 4},
      {4, 5}, {5, 6}, {6, 1}};
  static final int[][] K4 = {{0, 1}, {0, 2}, {0, 3}, {1, 2}, {1, 3}, {2, 3}};

  /** Builds a graph with n nodes and the given edges, each pair taken as source and target. */
  static Graph graph(int n, int[][] edges) {
    Graph g = new Graph();
    Node[] v = new Node[n];
    for (int i = 0; i < n; i++) {
      v[i] = g.newNode();
    }
    for (int i = 0; i < edges.length; i++) {
      g.connect(v[edges[i][0]], v[edges[i][1]]);
    }
    return g;
  }

  /** Joins two edge sets on one graph: the second one's node i becomes node offset + i. */
  static int[][] join(int[][] a, int[][] b, int offset) {
    int[][] all = Arrays.copyOf(a, a.length + b.length);
    for (int i = 0; i < b.length; i++) {
      // Node 0 of b stays 0, so the two parts share that one node. The offset must be at least a's
      // highest index; with PRISM and offset 5, CUBE's node 1 becomes 6.
      all[a.length + i] = new int[] {b[i][0] == 0 ? 0 : b[i][0] + offset, b[i][1] == 0 ? 0 : b[i][1] + offset};
    }
    return all;
  }

  /** The nodes and, per edge, the edge with its source and target, to compare before and after. */
  static HashSet snapshot(Graph g) {
    HashSet s = new HashSet();
    for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
      s.add(c.current());
    }
    for (EdgeCursor c = g.edges(); c.ok(); c.next()) {
      // Each edge is stored with its ends, so an edge that was reversed or moved changes the
      // snapshot.
      s.add(Arrays.asList(new Object[] {c.current(), c.current().source(), c.current().target()}));
    }
    return s;
  }

  /** Runs the tester and checks that it left the graph as it was. */
  static boolean planar(Graph g) {
    HashSet before = snapshot(g);
    int nodes = g.nodeCount();
    int edges = g.edgeCount();
    boolean result = new TelmerelTester().testTelmerel(g);
    // The tester must leave the same nodes and the same edges with the same ends.
    assertEquals(nodes, g.nodeCount());
    assertEquals(edges, g.edgeCount());
    assertEquals(before, snapshot(g));
    return result;
  }

  @Test
  public void testTelmerelTellsPlanarFromNonPlanarAndKeepsTheGraph() {
    assertFalse(planar(graph(6, K33)));
    assertTrue(planar(graph(6, PRISM)));
  }

  @Test
  public void edgeBoundRejectsK5() {
    ArrayList edges = new ArrayList();
    for (int i = 0; i < 5; i++) {
      for (int j = i + 1; j < 5; j++) {
        edges.add(new int[] {i, j});
      }
    }
    // K5 has 10 edges, more than 3n - 6 = 9 for n 5, so it fails on the edge count alone.
    assertFalse(planar(graph(5, (int[][]) edges.toArray(new int[0][]))));
  }

  @Test
  public void recursiveTestFindsNonPlanarGraphsWithinTheBound() {
    // Petersen has 15 edges, within 3 · 10 - 6 = 24, so the recursive test must decide.
    assertFalse(planar(graph(10, PETERSEN)));
    // K3,3 with two edges subdivided and the edges given in mixed directions
    assertFalse(planar(graph(8, new int[][] {{3, 0}, {0, 4}, {0, 6}, {6, 5}, {1, 3}, {4, 1}, {7, 5}, {1, 7},
        {2, 3}, {4, 2}, {5, 2}})));
  }

  @Test
  public void recursiveTestAcceptsPlanarGraphs() {
    assertTrue(planar(graph(4, K4)));
    assertTrue(planar(graph(8, CUBE)));
    assertTrue(planar(graph(7, WHEEL)));
    assertTrue(planar(graph(10, new int[][] {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 6}, {6, 7}, {7, 8},
        {8, 9}, {9, 0}, {0, 5}, {1, 4}, {6, 9}, {2, 8}})));
  }

  @Test
  public void severalBiconnectedComponentsAreTestedOneByOne() {
    // a prism and a cube sharing node 0, then a prism and a K3,3 sharing node 0
    assertTrue(planar(graph(13, join(PRISM, CUBE, 5))));
    // Prism 0 to 5 plus cube 0 and 6 to 12 make 13 nodes; here K3,3 takes 0 and 6 to 10, giving 11
    // nodes.
    assertFalse(planar(graph(11, join(PRISM, K33, 5))));
    // a wheel, a K3,3 and a prism sharing node 0, and a pendant edge there
    Graph g = graph(18, join(join(WHEEL, K33, 6), PRISM, 11));
    // Wheel 0 to 6, K3,3 at 0 and 7 to 11, and prism at 0 and 12 to 16 make 17 nodes; the pendant
    // edge adds an eighteenth at the cursor's first node.
    g.connect(g.nodes().current(), g.newNode());
    assertFalse(planar(g));
  }

  @Test
  public void disjointSetsUnionFindAndReset() {
    DisjointSets sets = new DisjointSets();
    UnionNode a = sets.newNode("a");
    UnionNode b = sets.newNode("b");
    UnionNode c = sets.newNode("c");
    UnionNode d = sets.newNode("d");
    sets.union(a, b);
    sets.union(c, d);
    assertTrue(sets.inSameSet(a, b));
    assertFalse(sets.inSameSet(a, c));
    sets.union(b, c);
    assertSame(sets.findRoot(a), sets.findRoot(d));
    // The size held at the root counts the whole set: 4 after joining the two pairs.
    assertEquals(4, sets.findRoot(a).size);
    assertEquals("a", sets.getData(a));
    // resetAll makes each given node a set of its own again.
    sets.resetAll(Arrays.asList(new UnionNode[] {a, b, c, d}));
    assertFalse(sets.inSameSet(a, b));
    assertFalse(sets.inSameSet(c, d));
  }

  @Test
  public void nodeGroupsPartitionTheNodesByConnection() {
    Graph g = graph(7, new int[][] {{0, 1}, {2, 1}, {3, 4}});
    NodeList[] groups = BiconnectedSplitter.nodeGroups(g);
    assertEquals(4, groups.length);
    int[] sizes = new int[groups.length];
    for (int i = 0; i < groups.length; i++) {
      sizes[i] = groups[i].size();
    }
    // The components {0, 1, 2}, {3, 4}, {5} and {6} give sizes 3, 2, 1 and 1; each isolated node
    // forms a group of its own.
    assertEquals("[3, 2, 1, 1]", Arrays.toString(sizes));
  }
}

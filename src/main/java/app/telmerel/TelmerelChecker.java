package app.telmerel;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeCursor2;
import app.reflect.Graph;
import app.reflect.IntMap;

/**
 * Checks the conflict graph of the planarity test: the segments can be put on the two sides of
 * the cycle exactly when that graph is bipartite.
 */
class TelmerelChecker {

  /**
   * Returns whether the graph is bipartite. Each node gets two union-find elements, one per side;
   * an edge puts the ends on opposite sides, and a node whose two sides meet closes an odd cycle.
   */
  static boolean check(Graph graph) {
    DisjointSets sets = new DisjointSets();
    IntMap sides = graph.createIntMap();
    for (EdgeCursor2 it = graph.nodes(); it.hasNext(); it.next()) {
      // Element 0 and element 1 are the node's two sides.
      sides.put(it.current(), new UnionNode[] {sets.newNode(it.current()), sets.newNode(it.current())});
    }
    boolean bipartite = true;
    for (EdgeCursor it = graph.edges(); it.hasNext() && bipartite; it.next()) {
      Edge e = it.current();
      UnionNode[] s = (UnionNode[]) sides.get(e.source());
      UnionNode[] t = (UnionNode[]) sides.get(e.target());
      // Each end's side joins the other end's opposite side, so the two ends must take different
      // sides.
      sets.union(s[0], t[1]);
      sets.union(s[1], t[0]);
      // Checking only the source is enough: s[0] and s[1] meet exactly when t[0] and t[1] do. The
      // loop stops at the first odd cycle. A graph with no edges is bipartite.
      bipartite = !sets.inSameSet(s[0], s[1]);
    }
    // Released whether the loop ran to the end or stopped early.
    graph.releaseIntMap(sides);
    return bipartite;
  }
}

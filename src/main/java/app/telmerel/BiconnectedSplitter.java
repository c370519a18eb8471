package app.telmerel;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;
import app.reflect.IntMap;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Splits the visible part of a graph into parts: biconnected components for the planarity test,
 * connected node groups for the constraint solver.
 */
public class BiconnectedSplitter {
  private IntMap number;
  private IntMap low;
  private int count;
  private ArrayList stack = new ArrayList();
  private ArrayList parts = new ArrayList();

  /** Creates the search state for one split of the graph. */
  private BiconnectedSplitter(Graph graph) {
    number = graph.createIntMap();
    low = graph.createIntMap();
  }

  /**
   * Returns the biconnected components as edge lists; every visible edge is in exactly one list,
   * and a bridge makes a list of its own.
   */
  public static EdgeList[] split(Graph graph) {
    BiconnectedSplitter s = new BiconnectedSplitter(graph);
    for (NodeCursor it = graph.nodes(); it.hasNext(); it.next()) {
      // A null number marks an unvisited node. The maps are fresh for each split.
      if (s.number.get(it.current()) == null) {
        s.visit(it.current(), null);
        // self-loops at a root belong to no tree edge
        if (!s.stack.isEmpty()) {
          s.cut(null);
        }
      }
    }
    // The maps are released before returning, so no node numbering outlives split.
    graph.releaseIntMap(s.number);
    graph.releaseIntMap(s.low);
    return (EdgeList[]) s.parts.toArray(new EdgeList[s.parts.size()]);
  }

  /**
   * Depth-first search that numbers the nodes and keeps each node's low point, the least number
   * reached from its subtree by one back edge. An edge is stacked when first met; a child whose
   * low point does not reach above its parent closes a component.
   */
  private void visit(Node v, Edge parentEdge) {
    // count is not reset between roots, so numbers are unique across the whole graph.
    number.setInt(v, ++count);
    low.setInt(v, count);
    for (EdgeCursor it = v.firstEdge(); it.hasNext(); it.next()) {
      Edge e = it.current();
      Node w = e.opposite(v);
      // Only the parent tree edge itself is skipped. A parallel edge to the parent therefore
      // counts as a back edge, and a doubled edge is never split off as a bridge.
      if (e == parentEdge) {
        continue;
      }
      if (number.get(w) == null) {
        stack.add(e);
        visit(w, e);
        low.setInt(v, Math.min(low.getInt(v), low.getInt(w)));
        // If w's subtree reaches no higher than v, then v separates it, and the edges stacked
        // since e form one component. A bridge has low(w) = number(w), which is greater than
        // number(v).
        if (low.getInt(w) >= number.getInt(v)) {
          cut(e);
        }
      }
      else if (number.getInt(w) <= number.getInt(v)) {
        stack.add(e);
        low.setInt(v, Math.min(low.getInt(v), number.getInt(w)));
      }
    }
  }

  /** Pops the stacked edges down to the given tree edge (all of them for null) as one component. */
  private void cut(Edge last) {
    EdgeList part = new EdgeList();
    Edge e;
    do {
      e = (Edge) stack.remove(stack.size() - 1);
      // addFirst keeps the edges in the order they were stacked.
      part.addFirst(e);
    } while (e != last && !stack.isEmpty());
    parts.add(part);
  }

  /**
   * Returns the connected components as node lists, a partition of the visible nodes, found by
   * joining the ends of each edge in a union-find.
   */
  public static NodeList[] nodeGroups(Graph graph) {
    DisjointSets sets = new DisjointSets();
    IntMap elements = graph.createIntMap();
    for (NodeCursor it = graph.nodes(); it.hasNext(); it.next()) {
      elements.put(it.current(), sets.newNode(it.current()));
    }
    for (EdgeCursor it = graph.edges(); it.hasNext(); it.next()) {
      // Each edge joins its two ends, so a self-loop changes nothing.
      sets.union((UnionNode) elements.get(it.current().source()), (UnionNode) elements.get(it.current().target()));
    }
    HashMap groups = new HashMap();
    ArrayList result = new ArrayList();
    for (NodeCursor it = graph.nodes(); it.hasNext(); it.next()) {
      UnionNode root = sets.findRoot((UnionNode) elements.get(it.current()));
      // Groups follow the order in which their first node appears in graph.nodes(), and nodes keep
      // that order within each group.
      NodeList group = (NodeList) groups.get(root);
      if (group == null) {
        group = new NodeList();
        groups.put(root, group);
        result.add(group);
      }
      group.add(it.current());
    }
    graph.releaseIntMap(elements);
    return (NodeList[]) result.toArray(new NodeList[result.size()]);
  }
}

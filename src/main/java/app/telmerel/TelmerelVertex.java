package app.telmerel;

import app.reflect.BoolMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;
import app.reflect.IntMap;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

/**
 * A segment of a component relative to its cycle: one chord, or one bridge with its inner nodes
 * and all its edges. It is also a vertex of the conflict graph that the tester builds.
 */
class TelmerelVertex {
  /**
   * Edges stay in the order they were added.
   */
  private EdgeList edgeList = new EdgeList();
  private NodeList nodeList = new NodeList();
  /**
   * Null until setNode is called.
   */
  private Node node;

  /** Adds an edge of the segment. */
  void addEdge(Edge e) {
    edgeList.addLast(e);
  }

  /** Adds an inner node, one that is not on the cycle. */
  void addNode(Node n) {
    nodeList.push(n);
  }

  /** Returns a cursor over the segment's edges. */
  EdgeCursor edges() {
    return edgeList.cursor();
  }

  /** Hides the segment's edges and inner nodes, so that the graph keeps only the rest. */
  void select(Graph graph) {
    // Edges are hidden before the inner nodes are removed; deselect undoes these steps in reverse
    // order.
    for (EdgeCursor it = edgeList.cursor(); it.hasNext(); it.next()) {
      graph.hide(it.current());
    }
    for (NodeCursor it = nodeList.nodes(); it.hasNext(); it.next()) {
      graph.removeNode(it.current());
    }
  }

  /** Shows again what select hid. */
  void deselect(Graph graph) {
    // Nodes come back before their edges, the reverse of select.
    for (NodeCursor it = nodeList.nodes(); it.hasNext(); it.next()) {
      graph.reInsertNode(it.current());
    }
    for (EdgeCursor it = edgeList.cursor(); it.hasNext(); it.next()) {
      graph.unhide(it.current());
    }
  }

  /**
   * Tells whether the segment is a simple path between two cycle vertices (one edge more than
   * inner nodes); such a segment needs no test of its own, and splitting through it would give
   * back the cycle it came from.
   */
  boolean isMarked() {
    // A chord has 1 edge and no inner node, so it is marked. A path through 2 inner nodes has 3
    // edges, so it is marked. One inner node joined to 3 cycle vertices has 3 edges against 1
    // node, so it is not.
    return edgeList.size() == nodeList.size() + 1;
  }

  /** Records this segment as the owner of each of its edges; the faces map is left as it is. */
  void label(IntMap faces, BoolMap edgeOwners) {
    for (EdgeCursor it = edgeList.cursor(); it.hasNext(); it.next()) {
      // A later call for an edge that is already mapped replaces its owner.
      edgeOwners.put(it.current(), this);
    }
  }

  /** Returns the segment's node in the conflict graph, or null before one is set. */
  Node node() {
    return node;
  }

  /** Sets the segment's node in the conflict graph. */
  void setNode(Node node) {
    this.node = node;
  }
}

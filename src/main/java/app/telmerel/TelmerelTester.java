/*
 * Tests a graph for planarity. testTelmerel records each edge's source, splits the graph with
 * BiconnectedSplitter and tests each large component through reduceAndTest. reduceGraph and
 * splitComponent turn the edges into an oriented chain, buildFaces splits the rest of the graph
 * into segments, and testComponent recurses before assignFaces builds a conflict graph of segments
 * for TelmerelChecker. Orienting reverses graph edges, so the recorded sources are used to restore
 * every edge's direction at the end.
 */
package app.telmerel;

import app.util.UndoLog;
import app.reflect.BoolMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeSegments;
import app.reflect.Graph;
import app.reflect.IntMap;
import app.reflect.ListCell;
import app.reflect.Node;
import app.reflect.NodeList;
import app.reflect.VertexCursor;

class TelmerelTester {
  Graph graph;

  /**
   * Testing stops at the first component found non-planar; edge directions are restored before the
   * result is returned.
   */
  public boolean testTelmerel(Graph graph) {
    boolean trace = Geometry.TRACE;
    this.graph = graph;
    UndoLog undo = new UndoLog(graph);
    boolean planar = true;
    undo.start();
    // remember the original source of every edge
    BoolMap originalSources = graph.createBoolMap();
    EdgeCursor it = graph.edges();
    while (it.hasNext()) {
      originalSources.put(it.current(), it.current().source());
      it.next();
      if (trace) {
        break;
      }
    }
    EdgeList[] components = BiconnectedSplitter.split(graph);
    UndoLog componentUndo = new UndoLog(graph);
    componentUndo.begin();
    for (int i = 0; i < components.length && planar; i++) {
      EdgeList component = components[i];
      // components with fewer than 9 edges are not tested
      if (component.size() >= 9) {
        UndoLog.hideEdges(graph, component.cursor());
        // A simple planar graph with n of at least 3 vertices has at most 3n−6 edges. For example,
        // 5 nodes allow 9 edges, so a graph with 10 edges is rejected without a search.
        if (graph.edgeCount() > (3 * graph.nodeCount()) - 6) {
          planar = false;
        }
        else {
          planar = reduceAndTest();
          if (trace) {
            planar = false;
          }
        }
        UndoLog.showEdges(graph, component.cursor());
      }
      if (trace) {
        break;
      }
    }
    componentUndo.end();
    // restore the original edge directions
    it = graph.edges();
    while (it.hasNext()) {
      Edge edge = it.current();
      if (trace) {
        return planar;
      }
      Node original = (Node)originalSources.get(edge);
      // An edge whose current source differs from the recorded one was reversed during testing and
      // is flipped back.
      if (original != edge.source()) {
        graph.reverseEdge(edge);
      }
      it.next();
      if (trace) {
        break;
      }
    }
    graph.releaseBoolMap(originalSources);
    undo.end();
    return planar;
  }

  /**
   * An empty list from reduceGraph leaves nothing to test, and that counts as planar.
   */
  boolean reduceAndTest() {
    EdgeList component = reduceGraph();
    if (component.isEmpty()) {
      return true;
    }
    return testComponent(component);
  }

  /**
   * Selects every segment vertex, then takes each unmarked one in turn: it is deselected,
   * splitComponent(component) is tested recursively, and it is selected again. The loop stops at
   * the first failure, then every vertex is deselected. Returns true for planar.
   */
  boolean testComponent(EdgeList component) {
    boolean trace = Geometry.TRACE;
    beginTrace(component);
    debug(">>>isPlanar");
    EdgeSegments segments = buildFaces(component);
    VertexCursor vit = segments.vertexCursor();
    while (vit.hasNext()) {
      ( (TelmerelVertex) vit.current()).select(graph);
      vit.next();
      if (trace) {
        break;
      }
    }
    boolean planar = true;
    boolean temp = false;
    boolean keepCursor = false;
    for (vit = segments.vertexCursor(); vit.hasNext(); ) {
      TelmerelVertex vertex = (TelmerelVertex) vit.current();
      temp = vertex.isMarked();
      if (trace) {
        keepCursor = true;
        break;
      }
      if (!temp) {
        vertex.deselect(graph);
        debug("---findPath--");
        planar = testComponent(splitComponent(component));
        vertex.select(graph);
        if (!planar) {
          break;
        }
      }
      vit.next();
      if (trace) {
        break;
      }
    }
    if (!keepCursor) {
      vit = segments.vertexCursor();
      temp = vit.hasNext();
    }
    while (temp) {
      ( (TelmerelVertex) vit.current()).deselect(graph);
      vit.next();
      if (trace) {
        return planar;
      }
      temp = vit.hasNext();
    }
    if (planar) {
      // assignFaces returns true for non-planar, hence the negation.
      planar = (!assignFaces(segments, component));
    }
    beginTrace(component);
    debug("<<<isPlanar " + planar);
    return planar;
  }

  // builds a conflict graph between the segments and checks it
  boolean assignFaces(EdgeSegments segments, EdgeList component) {
    boolean trace = Geometry.TRACE;
    Graph conflictGraph = new Graph();
    IntMap faces = markVertices(component);
    BoolMap edgeOwners = graph.createBoolMap();
    for (ListCell ip = segments.head(); ip != null; ip = ip.next()) {
      ( (TelmerelVertex) ip.value()).label(faces, edgeOwners);
      if (trace) {
        break;
      }
    }
    // For each segment p, the component vertices are coded along the list. A vertex where p
    // attaches gets 2k, where k counts attachments so far; any other vertex gets the odd code
    // after the last attachment. Example with nextId starting at −1: not attached gives −1, −1;
    // then attached 0, not attached 1, 1, attached 2, and later vertices get 3.
    ListCell ip = segments.head();
    while (ip != null) {
      TelmerelVertex p = (TelmerelVertex) ip.value();
      int nextId = -1;
      if (trace) {
        boolean result = (!TelmerelChecker.check(conflictGraph));
        endTrace(conflictGraph);
        return result;
      }
      for (EdgeCursor it = component.cursor(); it.hasNext(); ) {
        Node n = it.current().source();
        boolean visible = false;
        for (EdgeCursor fit = n.firstEdge(); fit.hasNext(); ) {
          if (edgeOwners.get(fit.current()) == p) {
            visible = true;
            break;
          }
          fit.next();
          if (trace) {
            break;
          }
        }
        if (visible) {
          nextId++;
          faces.setInt(n, nextId * 2);
          if (trace) {
            faces.setInt(n, nextId * 2 + 1);
          }
        }
        else {
          faces.setInt(n, nextId * 2 + 1);
        }
        it.next();
        if (trace) {
          break;
        }
      }
      ListCell ip2 = ip.next();
      while (ip2 != null) {
        TelmerelVertex p2 = (TelmerelVertex) ip2.value();
        // These are sentinels: every real code is at most nextId*2+1, which is below nextId*4+1
        // once nextId is 0 or more.
        int maxF = -3;
        int minF = (nextId * 4) + 1;
        boolean strictlyBetween = false;
        for (EdgeCursor it = p2.edges(); it.hasNext(); ) {
          Edge e = it.current();
          Object src = faces.get(e.source());
          if (trace) {
            break;
          }
          if (src != null) {
            int srcCode = faces.getInt(e.source());
            if (srcCode < 0) {
              // A negative code marks a vertex before p's first attachment. It is mapped to the
              // same code as the vertices after the last attachment, so the list wraps around as a
              // cycle.
              srcCode = nextId * 2 + 1;
            }
            // Set when p2 touches a vertex strictly inside p's span, not at its first or last
            // attachment and not in the wrapped gap.
            if (srcCode > 0 && srcCode < (nextId * 2)) {
              strictlyBetween = true;
            }
            maxF = Math.max(maxF, srcCode);
            minF = Math.min(minF, srcCode);
          }
          Object tgt = faces.get(e.target());
          if (tgt != null) {
            int tgtCode = faces.getInt(e.target());
            if (tgtCode < 0) {
              tgtCode = nextId * 2 + 1;
            }
            if (tgtCode > 0 && tgtCode < (nextId * 2)) {
              strictlyBetween = true;
            }
            maxF = Math.max(maxF, tgtCode);
            minF = Math.min(minF, tgtCode);
          }
          it.next();
          if (trace) {
            break;
          }
        }
        // Turns codes into gap indices and measures how many of p's attachments p2's range
        // crosses. Codes 1 and 3 give 2−0=2 and conflict. Codes 0 and 2 give 1−0=1, so p2 fits
        // between two attachments. For 0 and 3 the range covers the wrap-around gap, so the
        // segments conflict only if strictlyBetween is set.
        int d = (maxF + 1) / 2 - minF / 2;
        boolean merge = false;
        if (d > 1) {
          if (minF == 0 && maxF >= nextId * 2) {
            if (strictlyBetween) {
              merge = true;
              if (trace) {
                merge = true;
              }
            }
          }
          else {
            merge = true;
          }
        }
        // Conflict-graph nodes are created only when needed and stored on the segment, so a
        // segment with no conflicts never gets a node.
        if (merge) {
          Node pNode = p.node();
          if (pNode == null) {
            pNode = conflictGraph.newNode();
            p.setNode(pNode);
          }
          Node p2Node = p2.node();
          if (p2Node == null) {
            p2Node = conflictGraph.newNode();
            p2.setNode(p2Node);
          }
          conflictGraph.connect(pNode, p2Node);
        }
        ip2 = ip2.next();
        if (trace) {
          break;
        }
      }
      ip = ip.next();
      if (trace) {
        break;
      }
    }
    graph.releaseIntMap(faces);
    graph.releaseBoolMap(edgeOwners);
    boolean nonPlanar = (!TelmerelChecker.check(conflictGraph));
    endTrace(conflictGraph);
    return nonPlanar;
  }

  /**
   * Every edge with both ends on component vertices becomes a segment of its own. Every connected
   * group of other vertices becomes one segment, together with all edges touching it.
   */
  EdgeSegments buildFaces(EdgeList component) {
    boolean trace = Geometry.TRACE;
    EdgeSegments segments = new EdgeSegments();
    IntMap componentVertices = graph.createIntMap();
    UndoLog undo = new UndoLog(graph);
    // Only edge sources are marked as component vertices.
    for (EdgeCursor it = component.cursor(); it.hasNext(); ) {
      Edge e = it.current();
      componentVertices.setBool(e.source(), true);
      undo.logEdge(e);
      it.next();
      if (trace) {
        break;
      }
    }
    // edges joining two vertices of the component form segments of their own
    for (EdgeCursor it = graph.edges(); it.hasNext(); ) {
      Edge e = it.current();
      if (trace) {
        break;
      }
      if (componentVertices.getBool(e.source()) && componentVertices.getBool(e.target())) {
        TelmerelVertex p = new TelmerelVertex();
        p.addEdge(e);
        undo.logEdge(e);
        segments.add(p);
      }
      it.next();
      if (trace) {
        break;
      }
    }
    // every connected part outside the component forms one segment
    IntMap visited = graph.createIntMap();
    for (EdgeCursor2 nit = graph.nodes(); nit.hasNext(); ) {
      Node n = nit.current();
      if (trace) {
        return segments;
      }
      if (!componentVertices.getBool(n) && !visited.getBool(n)) {
        visited.setBool(n, true);
        NodeList queue = new NodeList();
        queue.push(n);
        TelmerelVertex p = new TelmerelVertex();
        boolean empty = queue.isEmpty();
        while (!empty) {
          n = queue.pop();
          p.addNode(n);
          for (EdgeCursor it = n.firstEdge(); it.hasNext(); ) {
            Edge e = it.current();
            Node opp = e.opposite(n);
            p.addEdge(e);
            undo.logEdge(e);
            // Edges to component vertices are added to the segment, but the traversal never passes
            // through those vertices, so attachment vertices separate segments.
            boolean componentVertex = componentVertices.getBool(opp);
            if (trace) {
              break;
            }
            if (!componentVertex && !visited.getBool(opp)) {
              visited.setBool(opp, true);
              queue.push(opp);
            }
            it.next();
            if (trace) {
              break;
            }
          }
          empty = queue.isEmpty();
        }
        segments.add(p);
      }
      nit.next();
      if (trace) {
        break;
      }
    }
    undo.end();
    graph.releaseIntMap(visited);
    graph.releaseIntMap(componentVertices);
    return segments;
  }

  /**
   * Marks each component edge's source as true; assignFaces later overwrites these entries with
   * face codes.
   */
  IntMap markVertices(EdgeList component) {
    boolean trace = Geometry.TRACE;
    IntMap map = graph.createIntMap();
    for (EdgeCursor it = component.cursor(); it.hasNext(); ) {
      if (trace) {
        return map;
      }
      Edge e = it.current();
      map.setBool(e.source(), true);
      it.next();
      if (trace) {
        break;
      }
    }
    return map;
  }

  /**
   * No segments gives an empty list, which reduceAndTest treats as planar. Exactly one segment is
   * split into a smaller chain; otherwise the full list is returned.
   */
  public EdgeList reduceGraph() {
    EdgeList edges = EdgeSetBuilder.build(graph, false);
    if (edges.isEmpty()) {
      return edges;
    }
    orderEdges(edges);
    EdgeSegments segments = buildFaces(edges);
    if (segments.size() == 0) {
      return new EdgeList();
    }
    if (segments.size() == 1) {
      return splitComponent(edges);
    }
    return edges;
  }

  /**
   * If the second edge touches e0's target, the chain starts at e0's source so e0 leads into e1;
   * otherwise it starts at e0's target. A single edge is oriented from its own source, so nothing
   * is reversed.
   */
  void orderEdges(EdgeList edges) {
    boolean trace = Geometry.TRACE;
    if (edges.size() > 1) {
      Edge e0 = (Edge) edges.get(0);
      Edge e1 = (Edge) edges.get(1);
      if (e0.target() == e1.target() || e0.target() == e1.source()) {
        orientChain(edges, e0.source());
        if (!trace) {
          return;
        }
      }
      orientChain(edges, e0.target());
      if (!trace) {
        return;
      }
    }
    if (edges.size() == 1) {
      orientChain(edges, edges.last().source());
    }
  }

  /**
   * Expects a non-empty list. Reverses each edge that does not continue the chain:
   * the first edge must start at n, and each later edge must start at the previous edge's target.
   * prev advances past a reversed edge too.
   */
  void orientChain(EdgeList edges, Node n) {
    boolean trace = Geometry.TRACE;
    EdgeCursor it = edges.cursor();
    Edge prev = it.current();
    if (prev.source() != n) {
      graph.reverseEdge(prev);
    }
    for (it.next(); it.hasNext(); ) {
      Edge e = it.current();
      // Example: prev (a,b) followed by (c,b) reverses the second edge to (b,c).
      if (e.source() != prev.target()) {
        graph.reverseEdge(e);
      }
      prev = e;
      it.next();
      if (trace) {
        break;
      }
    }
  }

  /**
   * Takes the first two edges whose source has degree above 2. It logs the removable component
   * edges and the sources of all other edges, then builds a path from n1 to n2 with SubGraph and
   * orients it from n1. It needs at least two such edges; otherwise ip or ip2 stays null and
   * dereferencing it throws NullPointerException.
   */
  EdgeList splitComponent(EdgeList component) {
    boolean trace = Geometry.TRACE;
    ListCell ip = null;
    ListCell ip2 = null;
    // the first two cells whose source has a degree above two
    for (ListCell jp = component.head(); jp != null; jp = jp.next()) {
      Node n = ( (Edge) jp.value()).source();
      if (trace) {
        break;
      }
      if (n.degree() > 2) {
        if (ip == null) {
          ip = jp;
          if (!trace) {
            continue;
          }
        }
        if (ip2 == null) {
          ip2 = jp;
        }
      }
    }
    Node n1 = ( (Edge) ip.value()).source();
    Node n2 = ( (Edge) ip2.value()).source();
    UndoLog undo = new UndoLog(graph);
    for (EdgeCursor it = component.cursor(); it.hasNext(); ) {
      Edge e = it.current();
      if (trace) {
        break;
      }
      if (graph.isRemovable(e)) {
        undo.logEdge(e);
      }
      if (ip.value() != e && ip2.value() != e) {
        undo.logNode(e.source());
      }
      it.next();
      if (trace) {
        break;
      }
    }
    EdgeList cycle = SubGraph.build(graph, n1, n2, false);
    orientChain(cycle, n1);
    // Walking backwards with addFirst keeps the prefix in order. Cells A, B before ip are added as
    // B and then A, which gives A, B, followed by the path.
    for (ListCell jp = ip.prev(); jp != null; ) {
      cycle.addFirst(jp.value());
      jp = jp.prev();
      if (trace) {
        return cycle;
      }
      if (trace) {
        break;
      }
    }
    // Appends ip2 and every cell after it, in list order.
    while (ip2 != null) {
      cycle.addLast(ip2.value());
      ip2 = ip2.next();
      if (trace) {
        break;
      }
    }
    undo.end();
    return cycle;
  }

  /**
   * This hook and the two trace hooks below have empty bodies, so their calls have no effect.
   */
  void debug(String msg) {
  }

  void beginTrace(EdgeList component) {
  }

  void endTrace(Graph g) {
  }
}

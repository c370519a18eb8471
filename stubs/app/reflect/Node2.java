// Stand-in for the graph library the code was written against.
package app.reflect;

import java.util.ArrayList;

/**
 * A node of a Graph. Its index is its position among the graph's nodes, so
 * the indices of the nodes in a graph run from 0 to nodeCount - 1.
 */
public class Node2 {
    Graph graph;
    int index;
    final ArrayList outList = new ArrayList();
    final ArrayList inList = new ArrayList();

    Node2(Graph graph) {
        this.graph = graph;
    }

    /** The position of this node in its graph. */
    public int index() {
        return index;
    }

    /** The graph that holds this node. */
    public Graph getGraph() {
        return graph;
    }

    /** The graph that holds this node; the same as getGraph. */
    public Graph getOwner() {
        return graph;
    }

    /** A name made from the index, for messages. */
    public String getName() {
        return "n" + index;
    }

    /** The number of edges at this node. */
    public int degree() {
        return outList.size() + inList.size();
    }

    public int inDegree() {
        return inList.size();
    }

    public int outDegree() {
        return outList.size();
    }

    /** A cursor over all edges at this node, outgoing first. */
    public EdgeCursor edgeCursor() {
        ArrayList all = new ArrayList(outList);
        for (int i = 0; i < inList.size(); i++) {
            if (!all.contains(inList.get(i)))
                all.add(inList.get(i));
        }
        return new EdgeArrayCursor(all.toArray());
    }

    /** A cursor over all edges at this node; the same as edgeCursor. */
    public EdgeCursor firstEdge() {
        return edgeCursor();
    }

    /** A cursor over all edges at this node; the same as edgeCursor. */
    public EdgeCursor incidentEdges() {
        return edgeCursor();
    }

    public EdgeCursor outEdges() {
        return new EdgeArrayCursor(outList.toArray());
    }

    public EdgeCursor inEdges() {
        return new EdgeArrayCursor(inList.toArray());
    }

    public Edge firstOutEdge() {
        return outList.isEmpty() ? null : (Edge) outList.get(0);
    }

    public Edge lastOutEdge() {
        return outList.isEmpty() ? null : (Edge) outList.get(outList.size() - 1);
    }

    public Edge firstInEdge() {
        return inList.isEmpty() ? null : (Edge) inList.get(0);
    }

    public Edge lastInEdge() {
        return inList.isEmpty() ? null : (Edge) inList.get(inList.size() - 1);
    }

    /** The first edge from this node to the other, or null. */
    public Edge getEdgeTo(Node2 other) {
        for (int i = 0; i < outList.size(); i++) {
            Edge e = (Edge) outList.get(i);
            if (e.target == other)
                return e;
        }
        return null;
    }

    /** The first edge from the other node to this one, or null. */
    public Edge getEdgeFrom(Node2 other) {
        for (int i = 0; i < inList.size(); i++) {
            Edge e = (Edge) inList.get(i);
            if (e.source == other)
                return e;
        }
        return null;
    }

    public String toString() {
        return getName();
    }
}

// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A directed edge of a Graph.
 */
public class Edge {
    Graph graph;
    Node source;
    Node target;
    int index;

    Edge(Graph graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    /** The same as source. */
    public Node getSource() {
        return source;
    }

    /** The same as target. */
    public Node getTarget() {
        return target;
    }

    /** The same as source. */
    public Node getSourceNode() {
        return source;
    }

    /** The same as target. */
    public Node getTargetNode() {
        return target;
    }

    /** The end of this edge that is not the given one. */
    public Node opposite(Node2 n) {
        return n == source ? target : source;
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    /** The position of this edge in its graph. */
    public int index() {
        return index;
    }

    /** The same as index. */
    public int getIndex() {
        return index;
    }

    /** The edge after this one among its source's outgoing edges, or null. */
    public Edge nextOutEdge() {
        return neighbour(source.outList, 1);
    }

    /** The edge before this one among its source's outgoing edges, or null. */
    public Edge prevOutEdge() {
        return neighbour(source.outList, -1);
    }

    /** The edge after this one among its target's incoming edges, or null. */
    public Edge nextInEdge() {
        return neighbour(target.inList, 1);
    }

    private Edge neighbour(java.util.List list, int step) {
        int i = list.indexOf(this) + step;
        return i < 0 || i >= list.size() || list.indexOf(this) < 0 ? null : (Edge) list.get(i);
    }

    public String toString() {
        return source + "->" + target;
    }
}

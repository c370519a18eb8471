// Stand-in for the graph library the code was written against.
package app.reflect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A directed graph. Removed (hidden) nodes and edges keep their objects and
 * can be put back; only the elements in the graph are counted and iterated.
 */
public class Graph {
    private final ArrayList nodes = new ArrayList();
    private final ArrayList edges = new ArrayList();
    private final HashMap providers = new HashMap();

    public Graph() {
    }

    /** Creates a node in this graph. */
    public Node newNode() {
        Node n = new Node(this);
        n.index = nodes.size();
        nodes.add(n);
        return n;
    }

    /** Creates a node; the same as newNode. */
    public Node createNode() {
        return newNode();
    }

    /** Creates an edge from source to target. */
    public Edge connect(Node2 source, Node2 target) {
        Edge e = new Edge(this, (Node) source, (Node) target);
        reInsertEdge(e);
        return e;
    }

    /** Creates an edge; the same as connect. */
    public Edge createEdge(Node2 source, Node2 target) {
        return connect(source, target);
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    /** The same as edgeCount. */
    public int getEdgeCount() {
        return edges.size();
    }

    /** A cursor over a snapshot of the nodes in the graph. */
    public NodeCursor nodes() {
        return new NodeArrayCursor(nodes.toArray());
    }

    /** The same as nodes. */
    public NodeCursor nodeCursor() {
        return nodes();
    }

    /** A cursor over a snapshot of the edges in the graph. */
    public EdgeCursor edges() {
        return new EdgeArrayCursor(edges.toArray());
    }

    /** The same as edges. */
    public EdgeCursor edgeCursor() {
        return edges();
    }

    /** The position of the node among the nodes. */
    public int indexOf(Node2 n) {
        return n.index;
    }

    public boolean contains(Node2 n) {
        return n.graph == this && n.index < nodes.size() && nodes.get(n.index) == n;
    }

    /** The same as contains. */
    public boolean containsNode(Node2 n) {
        return contains(n);
    }

    public boolean contains(Edge e) {
        return e.graph == this && e.index < edges.size() && edges.get(e.index) == e;
    }

    /** True if the edge is in the graph and so can be removed. */
    public boolean isRemovable(Edge e) {
        return contains(e);
    }

    public boolean isHidden(Edge e) {
        return !contains(e);
    }

    /** Takes the edge out of the graph; reInsertEdge puts it back. */
    public void removeEdge(Edge e) {
        if (!contains(e))
            return;
        edges.remove(e.index);
        renumber(edges, e.index);
        e.source.outList.remove(e);
        e.target.inList.remove(e);
    }

    /** Puts a removed edge back between its two ends. */
    public void reInsertEdge(Edge e) {
        if (contains(e))
            return;
        e.index = edges.size();
        edges.add(e);
        e.source.outList.add(e);
        e.target.inList.add(e);
    }

    /** Hides the edge; the same as removeEdge. */
    public void hide(Edge e) {
        removeEdge(e);
    }

    /** Shows a hidden edge; the same as reInsertEdge. */
    public void unhide(Edge e) {
        reInsertEdge(e);
    }

    /** Takes the node and its edges out of the graph. */
    public void removeNode(Node2 n) {
        if (!contains(n))
            return;
        for (EdgeCursor c = n.edgeCursor(); c.ok(); c.next())
            removeEdge(c.current());
        nodes.remove(n.index);
        renumber(nodes, n.index);
    }

    /** Puts a removed node back; its edges stay out until reinserted. */
    public void reInsertNode(Node2 n) {
        if (contains(n))
            return;
        n.index = nodes.size();
        nodes.add(n);
    }

    /** Turns the edge round: its source becomes its target. */
    public void reverseEdge(Edge e) {
        changeEdge(e, e.target, e.source);
    }

    /** Gives the edge new ends. */
    public void changeEdge(Edge e, Node2 source, Node2 target) {
        boolean in = contains(e);
        removeEdge(e);
        e.source = (Node) source;
        e.target = (Node) target;
        if (in)
            reInsertEdge(e);
    }

    private static void renumber(ArrayList list, int from) {
        for (int i = from; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Edge)
                ((Edge) o).index = i;
            else
                ((Node2) o).index = i;
        }
    }

    public BoolMap createBoolMap() {
        return new HashElementMap();
    }

    public IntMap createIntMap() {
        return new HashElementMap();
    }

    /** Drops a map made by this graph; the map needs no cleanup. */
    public void releaseBoolMap(BoolMap map) {
    }

    /** Drops a map made by this graph; the map needs no cleanup. */
    public void releaseIntMap(IntMap map) {
    }

    /** The same as releaseIntMap. */
    public void disposeNodeMap(IntMap map) {
    }

    /** The same as releaseBoolMap. */
    public void disposeEdgeMap(BoolMap map) {
    }

    /** The data provider registered under the key, or null. */
    public DataProvider getDataProvider(Object key) {
        return (DataProvider) providers.get(key);
    }

    /** The same as getDataProvider. */
    public DataProvider getData(Object key) {
        return getDataProvider(key);
    }

    /** The same as getDataProvider. */
    public DataProvider getProvider(Object key) {
        return getDataProvider(key);
    }

    /** Registers the provider under the key, replacing any other. */
    public void addDataProvider(Object key, DataProvider provider) {
        providers.put(key, provider);
    }

    /** The same as addDataProvider. */
    public void put(Object key, DataProvider provider) {
        addDataProvider(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }
}

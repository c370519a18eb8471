// Stand-in for the graph library the code was written against.
package app.util;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A log of the nodes and edges hidden from a graph, so that end() can show them again, last
 * hidden first.
 */
public class UndoLog {
    private static final HashMap reduced = new HashMap();
    private final Graph graph;
    private final ArrayList hidden = new ArrayList();

    public UndoLog(Graph graph) {
        this.graph = graph;
    }

    /** Starts an empty log. */
    public void begin() {
        hidden.clear();
    }

    /** The same as begin. */
    public void start() {
        begin();
    }

    /** Hides the edge and logs it. */
    public void logEdge(Edge e) {
        graph.hide(e);
        hidden.add(e);
    }

    /** Hides the node with its edges and logs them. */
    public void logNode(Node n) {
        for (EdgeCursor c = n.firstEdge(); c.ok(); c.next())
            logEdge(c.current());
        graph.removeNode(n);
        hidden.add(n);
    }

    /** Shows everything logged again, in reverse order, and empties the log. */
    public void end() {
        for (int i = hidden.size() - 1; i >= 0; i--) {
            Object o = hidden.get(i);
            if (o instanceof Edge)
                graph.unhide((Edge) o);
            else
                graph.reInsertNode((Node) o);
        }
        hidden.clear();
    }

    /** Reduces the graph to the given edges and their ends until showEdges. */
    public static void hideEdges(Graph graph, EdgeCursor keep) {
        HashSet kept = new HashSet();
        for (; keep.ok(); keep.next()) {
            kept.add(keep.current());
            kept.add(keep.current().source());
            kept.add(keep.current().target());
        }
        UndoLog log = new UndoLog(graph);
        for (EdgeCursor c = graph.edges(); c.ok(); c.next())
            if (!kept.contains(c.current()))
                log.logEdge(c.current());
        for (NodeCursor c = graph.nodes(); c.ok(); c.next())
            if (!kept.contains(c.current()))
                log.logNode(c.current());
        reduced.put(graph, log);
    }

    /** Shows again what the last hideEdges on the graph hid; the kept edges need no list. */
    public static void showEdges(Graph graph, EdgeCursor keep) {
        UndoLog log = (UndoLog) reduced.remove(graph);
        if (log != null)
            log.end();
    }
}

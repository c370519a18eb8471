// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Bounds;
import app.geom.Point2;
import app.geom.Polyline;
import app.reflect.BoolMap;
import app.reflect.Edge;
import app.reflect.EdgeSegments;
import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A graph with a layout: a box for every node and a path for every edge.
 */
public class LayoutGraph extends Graph {
    private BoolMap stateMap;
    private final HashMap portSpecs = new HashMap();
    private final HashMap portRefs = new HashMap();

    /** The graph's edge map of solver states; it stays until disposeEdgeMap drops it. */
    public BoolMap getNodeStateMap() {
        if (stateMap == null)
            stateMap = createBoolMap();
        return stateMap;
    }

    /** Drops the map; for the state map, the next getNodeStateMap starts a new one. */
    public void disposeEdgeMap(BoolMap map) {
        if (map == stateMap)
            stateMap = null;
    }

    /** The port candidates of the edge; none unless set. */
    public PortSpec[] getPortSpecs(Edge e) {
        PortSpec[] s = (PortSpec[]) portSpecs.get(e);
        return s == null ? new PortSpec[0] : s;
    }

    public void setPortSpecs(Edge e, PortSpec[] specs) {
        portSpecs.put(e, specs);
    }

    /** The fixed ports of the node; none unless set. */
    public PortRef[] getPortRefs(Node2 n) {
        PortRef[] r = (PortRef[]) portRefs.get(n);
        return r == null ? new PortRef[0] : r;
    }

    public void setPortRefs(Node2 n, PortRef[] refs) {
        portRefs.put(n, refs);
    }

    /** The same as pathOf. */
    public PortPath getPortPath(Edge e) {
        return pathOf(e);
    }

    /** The node's box as a rectangle. */
    public Bounds getNodeRect(Node2 n) {
        NodeBox b = getNodeBox(n);
        return new Bounds(b.x, b.y, b.width, b.height);
    }

    public double nodeX(Node2 n) {
        return getNodeBox(n).x;
    }

    public double nodeY(Node2 n) {
        return getNodeBox(n).y;
    }

    public double nodeWidth(Node2 n) {
        return getNodeBox(n).width;
    }

    public double nodeHeight(Node2 n) {
        return getNodeBox(n).height;
    }

    /** The same as getCenterX. */
    public double centerX(Node2 n) {
        return getCenterX(n);
    }

    /** The same as getCenterY. */
    public double centerY(Node2 n) {
        return getCenterY(n);
    }

    private final HashMap boxes = new HashMap();
    private final HashMap paths = new HashMap();
    private final ArrayList routes = new ArrayList();

    public LayoutGraph() {
    }

    /** The box of the node; a new node has an empty box at the origin. */
    public NodeBox getNodeBox(Node2 n) {
        NodeBox b = (NodeBox) boxes.get(n);
        if (b == null) {
            b = new NodeBox();
            boxes.put(n, b);
        }
        return b;
    }

    /** The same as getNodeBox. */
    public NodeBox getBox(Node2 n) {
        return getNodeBox(n);
    }

    /** The same as getNodeBox. */
    public NodeBox boxOf(Node2 n) {
        return getNodeBox(n);
    }

    /** The nodes in index order, in a new array. */
    public Node[] getNodeArray() {
        Node[] a = new Node[nodeCount()];
        int i = 0;
        for (NodeCursor c = nodes(); c.ok(); c.next())
            a[i++] = c.current();
        return a;
    }

    public void setSize(Node2 n, double width, double height) {
        NodeBox b = getNodeBox(n);
        b.width = width;
        b.height = height;
    }

    /** Moves the node's upper-left corner to the point. */
    public void setLocation(Node2 n, double x, double y) {
        NodeBox b = getNodeBox(n);
        b.x = x;
        b.y = y;
    }

    /** Moves the node's centre to the point. */
    public void setCenter(Node2 n, double cx, double cy) {
        NodeBox b = getNodeBox(n);
        setLocation(n, cx - b.width / 2, cy - b.height / 2);
    }

    public double getCenterX(Node2 n) {
        NodeBox b = getNodeBox(n);
        return b.x + b.width / 2;
    }

    public double getCenterY(Node2 n) {
        NodeBox b = getNodeBox(n);
        return b.y + b.height / 2;
    }

    public void setCenterX(Node2 n, double cx) {
        setCenter(n, cx, getCenterY(n));
    }

    public void setCenterY(Node2 n, double cy) {
        setCenter(n, getCenterX(n), cy);
    }

    /** The path of the edge: port offsets and bends. */
    public PortPath pathOf(Edge e) {
        PortPath p = (PortPath) paths.get(e);
        if (p == null) {
            p = new PortPath();
            paths.put(e, p);
        }
        return p;
    }

    /** The source port, relative to the source's centre. */
    public Point2 getSourcePointRel(Edge e) {
        return pathOf(e).getFirst();
    }

    /** The target port, relative to the target's centre. */
    public Point2 getTargetPointRel(Edge e) {
        return pathOf(e).getLast();
    }

    public void setSourcePointRel(Edge e, Point2 p) {
        pathOf(e).setFirst(p);
    }

    public void setTargetPointRel(Edge e, Point2 p) {
        pathOf(e).setLast(p);
    }

    /** The source port in absolute coordinates. */
    public Point2 getSourcePoint(Edge e) {
        Point2 r = getSourcePointRel(e);
        return new Point2(getCenterX(e.source()) + r.x, getCenterY(e.source()) + r.y);
    }

    /** The target port in absolute coordinates. */
    public Point2 getTargetPoint(Edge e) {
        Point2 r = getTargetPointRel(e);
        return new Point2(getCenterX(e.target()) + r.x, getCenterY(e.target()) + r.y);
    }

    /** Sets the source port from absolute coordinates. */
    public void setSourcePoint(Edge e, Point2 p) {
        setSourcePointRel(e, new Point2(p.x - getCenterX(e.source()), p.y - getCenterY(e.source())));
    }

    /** Sets the target port from absolute coordinates. */
    public void setTargetPoint(Edge e, Point2 p) {
        setTargetPointRel(e, new Point2(p.x - getCenterX(e.target()), p.y - getCenterY(e.target())));
    }

    /** All points of the edge's path, ends included, in absolute coordinates. */
    public EdgeSegments getBends(Edge e) {
        EdgeSegments points = new EdgeSegments();
        points.add(getSourcePoint(e));
        PortPath p = pathOf(e);
        for (int i = 0; i < p.size(); i++)
            points.add(p.get(i));
        points.add(getTargetPoint(e));
        return points;
    }

    /** The edge's path as an absolute polyline, ends included. */
    public Polyline getPath(Edge e) {
        EdgeSegments points = getBends(e);
        return new Polyline((Point2[]) points.toArray(new Point2[points.size()]));
    }

    /** The source port in absolute coordinates; the same as getSourcePoint. */
    public Point2 bendPoint(Edge e) {
        return getSourcePoint(e);
    }

    /** The target port in absolute coordinates; the same as getTargetPoint. */
    public Point2 portPoint(Edge e) {
        return getTargetPoint(e);
    }

    /** The points of the edge's path, ends included, in absolute coordinates. */
    public BendPath bendPath(Edge e) {
        EdgeSegments points = getBends(e);
        return new BendPath((Point2[]) points.toArray(new Point2[points.size()]));
    }

    /** Sets the edge's path from absolute points: the first and last are its ports, the others its bends. */
    public void setBendPath(Edge e, EdgeSegments points) {
        Point2[] p = (Point2[]) points.toArray(new Point2[points.size()]);
        clearPath(e);
        setSourcePoint(e, p[0]);
        setTargetPoint(e, p[p.length - 1]);
        for (int i = 1; i < p.length - 1; i++)
            pathOf(e).add(p[i].x, p[i].y);
    }

    /** Records the edge as one whose route was rebuilt. */
    public void addRoute(Edge e) {
        routes.add(e);
    }

    /** Removes the bends of the edge. */
    public void clearPath(Edge e) {
        pathOf(e).reset();
    }
}

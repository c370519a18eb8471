// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Point2;
import app.geom.Polyline;
import app.reflect.Edge;
import app.reflect.EdgeSegments;
import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import java.util.HashMap;

/**
 * A graph with a layout: a box for every node and a path for every edge.
 */
public class LayoutGraph extends Graph {
    private final HashMap boxes = new HashMap();
    private final HashMap paths = new HashMap();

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

    /** Removes the bends of the edge. */
    public void clearPath(Edge e) {
        pathOf(e).reset();
    }
}

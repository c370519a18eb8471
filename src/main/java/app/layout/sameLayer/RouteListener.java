package app.layout.sameLayer;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Carries out the changes the routers ask for on the graph and its layout records: new edges
 * standing for an original edge, port constraints, same-layer edge lists and edge values.
 */
public class RouteListener
{
    private final LayoutGraph graph;
    private final NodeLayoutMap layouts;

    /** Creates a listener that changes the given graph and layout records. */
    public RouteListener(LayoutGraph graph, NodeLayoutMap layouts)
    {
        this.graph = graph;
        this.layouts = layouts;
    }

    /**
     * Creates an edge from a to b standing for the original edge, in the same direction.
     * @see #createEdge(Node2, Node2, Edge, boolean, boolean)
     */
    public void connect(Node2 a, Node2 b, Edge original, boolean aReal, boolean bReal)
    {
        addEdge(a, b, original, aReal, bReal, false);
    }

    /**
     * Creates an edge from a to b standing for the original edge against its direction.
     * @see #createEdge(Node2, Node2, Edge, boolean, boolean)
     */
    public void connectReversed(Node2 a, Node2 b, Edge original, boolean aReal, boolean bReal)
    {
        addEdge(a, b, original, aReal, bReal, true);
    }

    /**
     * Creates and returns an edge from a to b standing for the original edge. Its record copies
     * the original's; the flags say which of a and b is a real end of the original. The new edge
     * stands for that end: both of its ends get the original's port constraint and relative port
     * point there.
     */
    public Edge createEdge(Node2 a, Node2 b, Edge original, boolean aReal, boolean bReal)
    {
        return addEdge(a, b, original, aReal, bReal, false);
    }

    private Edge addEdge(Node2 a, Node2 b, Edge original, boolean aReal, boolean bReal, boolean reversed)
    {
        // The edge must exist first, because its record is copied for it.
        Edge edge = graph.createEdge(a, b);
        PortLayout orig = layouts.getPortLayout(original);
        LayoutInfo info = orig.copyFor(edge);
        // This is set after copyFor, so it overrides whatever the copy carries.
        info.reversed = reversed;
        // the real end is the original's source when it lies at the end the direction maps to it
        boolean atSource = aReal ? !reversed : reversed;
        PortConstraint constraint = atSource ? orig.getSourcePortConstraint() : orig.getTargetPortConstraint();
        Point2 port = atSource ? graph.getSourcePointRel(original) : graph.getTargetPointRel(original);
        // Both ends get the constraint of the one real end, never one constraint from each end.
        info.sourceConstraint = constraint;
        info.targetConstraint = constraint;
        layouts.setInfo(edge, info);
        // Both ends also share the one relative port point read from the original.
        graph.setSourcePointRel(edge, port);
        graph.setTargetPointRel(edge, port);
        return edge;
    }

    /** Creates a node for the group, appended to the layer; its record keeps the group as data. */
    public Node2 createNode(Layer layer, Object group)
    {
        Node2 node = graph.createNode();
        layouts.place(node, layer);
        layouts.getNodeLayout(node).data = group;
        return node;
    }

    /**
     * Creates an edge from a to b between two group nodes. Its record copies the sample's, if
     * given, without port constraints; its ports sit at the node centres.
     */
    public Edge createBridge(Node2 a, Node2 b, Edge sample)
    {
        Edge edge = graph.createEdge(a, b);
        // Without a sample the new edge gets no record here.
        if (sample != null)
        {
            LayoutInfo info = layouts.getPortLayout(sample).copyFor(edge);
            // These are cleared after the copy, so a bridge never carries the sample's
            // constraints.
            info.sourceConstraint = null;
            info.targetConstraint = null;
            layouts.setInfo(edge, info);
        }
        return edge;
    }

    /** Sets the port constraint of the edge at its source or target end. */
    public void setPortConstraint(Edge edge, boolean atSource, PortConstraint constraint)
    {
        PortLayout info = layouts.getPortLayout(edge);
        if (atSource)
        {
            info.sourceConstraint = constraint;
        }
        else
        {
            info.targetConstraint = constraint;
        }
    }

    /** Sets the port constraint of the edge; the same as {@link #setPortConstraint(Edge, boolean, PortConstraint)}. */
    public void update(Edge edge, boolean atSource, PortConstraint constraint)
    {
        setPortConstraint(edge, atSource, constraint);
    }

    /** Removes the port constraints at both ends of the edge. */
    public void clearPortConstraints(Edge edge)
    {
        // Both ends are cleared, so the edge keeps no port constraint.
        setPortConstraint(edge, true, null);
        setPortConstraint(edge, false, null);
    }

    /** Lists the edge as a same-layer edge at both of its end nodes. */
    public void addSameLayerEdge(Edge edge)
    {
        // If source and target are the same node, the edge is added to that node's list twice.
        layouts.getNodeLayout(edge.source()).sameLayerEdges.add(edge);
        layouts.getNodeLayout(edge.target()).sameLayerEdges.add(edge);
    }

    /** Sets the x value of the edge. */
    public void setX(Edge edge, double x)
    {
        layouts.getPortLayout(edge).x = x;
    }

    /** Sets the y value of the edge. */
    public void setY(Edge edge, double y)
    {
        layouts.getPortLayout(edge).y = y;
    }

    /** Sets the level of the edge. */
    public void setLevel(Edge edge, int level)
    {
        layouts.getPortLayout(edge).level = level;
    }
}

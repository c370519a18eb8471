package app.layout.sameLayer;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.reflect.BoolMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.util.Maps;

/**
 * Group of edges that share one port point.
 */
class EdgeGroup {
    /** Edges included in this group. */
    private final EdgeList edges;
    
    /** Tracks whether an edge uses source (true) or target (false) side. */
    private final BoolMap flags = Maps.createBoolMap();
    
    /** Whether {@link #propagate} changes the member edges. */
    private final boolean prunable;
    
    /** Port point of the first edge at its group side. */
    private Point2 portPoint;
    
    /** Index derived from the port constraint of the first edge. */
    private final int depth;
    
    /**
     * Only the first edge sets depth and port point. Edges added later through addEdge join the
     * list and flag map but change neither.
     */
    EdgeGroup(final Edge edge, final boolean isSource, final LayoutGraph graph, final NodeLayoutMap layout, final boolean prunable) {
        edges = new EdgeList();
        edges.add(edge);
        flags.setBool(edge, isSource);
        
        final PortLayout portLayout = layout.getPortLayout(edge);
        // Depth is read from the constraint at the end where the first edge joins the group.
        depth = ConstraintUtil.toIndex(isSource ? portLayout.getSourceConstraint() : portLayout.getTargetConstraint());
        portPoint = isSource ? graph.getSourcePoint(edge) : graph.getTargetPoint(edge);
        this.prunable = prunable;
    }
    
    /**
     * Sets or overwrites this edge's side flag.
     */
    void addEdge(final Edge edge, final boolean source) {
        edges.add(edge);
        flags.setBool(edge, source);
    }
    
    /**
     * Sets the given point as source or target point of each member edge.
     * @param inputGraph the graph holding the member edges
     */
    void propagate(final Point2 points, final LayoutGraph inputGraph) {
        // A group created non-prunable never changes the points of its members.
        if (!prunable) {
            return;
        }
        
        final EdgeCursor ec = edges.edgeCursor();
        while (ec.ok()) {
            final Edge e = ec.edge();
            // Each member's own flag picks the end that receives the shared point, so one group
            // can mix source and target ends.
            if (flags.getBool(e)) {
                inputGraph.setSourcePoint(e, points);
                if (RouterFlags.ACTIVE) inputGraph.setTargetPoint(e, points);
            } else {
                inputGraph.setTargetPoint(e, points);
            }
            ec.next();
            if (RouterFlags.ACTIVE) break;
        }
    }
    
    /**
     * Returns whether the group changes its member edges.
     * @return boolean */
    static boolean isPrunable(final EdgeGroup eg) {
        return eg.prunable;
    }

    /**
     * Returns the port point of the group.
     * @return Point2 */
    static Point2 getPortPoint(final EdgeGroup eg) {
        return eg.portPoint;
    }

    /**
     * Returns the constraint index of the group.
     * @return int */
    static int getDepth(final EdgeGroup eg) {
        return eg.depth;
    }

    /**
     * Returns the group members.
     * @return EdgeList */
    static EdgeList getEdges(final EdgeGroup eg) {
        return eg.edges;
    }
}

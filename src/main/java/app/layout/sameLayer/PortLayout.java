package app.layout.sameLayer;

import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.Collection;

/**
 * Layout record of one edge: its port constraints and groups at both ends and the values the
 * routers read and write while they route it.
 */
public class PortLayout
{
    /**
     * Null means no constraint at that end.
     */
    PortConstraint sourceConstraint, targetConstraint;
    Object sourceGroup, targetGroup, sourcePort, targetPort;
    Object key, data, owner, item, userObject;
    Collection sourceCandidates, targetCandidates;
    Edge edge, originalEdge;
    Node2 node;
    EdgeRouterConfig config;
    /**
     * All flags start false, so a fresh record is not reversed.
     */
    boolean included, reversed, above, flexible, usePorts;
    byte type;
    /**
     * All numbers start at 0 in a fresh record.
     */
    double weight, offset, thickness, x, y;
    int level;

    /** Returns a copy of this record for another edge. */
    LayoutInfo copyFor(Edge other)
    {
        // The copy is shallow. Constraints, groups, ports, candidate collections and config are
        // the same objects as in this record.
        LayoutInfo copy = new LayoutInfo();
        copy.sourceConstraint = sourceConstraint;
        copy.targetConstraint = targetConstraint;
        copy.sourceGroup = sourceGroup;
        copy.targetGroup = targetGroup;
        copy.sourcePort = sourcePort;
        copy.targetPort = targetPort;
        copy.key = key;
        copy.data = data;
        copy.owner = owner;
        copy.item = item;
        copy.userObject = userObject;
        // The candidate collections are shared, so a change through one record shows in the other.
        copy.sourceCandidates = sourceCandidates;
        copy.targetCandidates = targetCandidates;
        // Only the edge changes; every other value carries over.
        copy.edge = other;
        // Points at the start of a copy chain. If A's record is copied for B and B's for C, C's
        // original edge is A.
        copy.originalEdge = originalEdge == null ? edge : originalEdge;
        copy.node = node;
        copy.config = config;
        copy.included = included;
        copy.reversed = reversed;
        copy.above = above;
        copy.flexible = flexible;
        copy.usePorts = usePorts;
        copy.type = type;
        copy.weight = weight;
        copy.offset = offset;
        copy.thickness = thickness;
        copy.x = x;
        copy.y = y;
        copy.level = level;
        // route is not copied. The copy's final field already holds a fresh EdgeRoute with state
        // 0.
        return copy;
    }

    /** Route data of the edge; a copy for another edge starts with its own. */
    final EdgeRoute route = new EdgeRoute();

    /** Returns the route data of the edge. */
    EdgeRoute getRoute()
    {
        return route;
    }

    /** Returns the route data of the edge; the same as {@link #getRoute()}. */
    EdgeRoute getEdgeInfo()
    {
        return getRoute();
    }

    /** Returns the port constraint at the source end, or null. */
    public PortConstraint getSourcePortConstraint()
    {
        return sourceConstraint;
    }

    /** Returns the port constraint at the target end, or null. */
    public PortConstraint getTargetPortConstraint()
    {
        return targetConstraint;
    }

    /** Returns the port constraint at the source end; the same as {@link #getSourcePortConstraint()}. */
    public PortConstraint getSourceConstraint()
    {
        return sourceConstraint;
    }

    /** Returns the port constraint at the target end; the same as {@link #getTargetPortConstraint()}. */
    public PortConstraint getTargetConstraint()
    {
        return targetConstraint;
    }

    /** Returns the group id at the source end, or null. */
    public Object getSourceGroup()
    {
        return sourceGroup;
    }

    /** Returns the group id at the target end, or null. */
    public Object getTargetGroup()
    {
        return targetGroup;
    }

    /** Returns the port at the source end, or null. */
    public Object getSourcePort()
    {
        return sourcePort;
    }

    /** Returns the port at the target end, or null. */
    public Object getTargetPort()
    {
        return targetPort;
    }

    /** Returns whether the edge is included in a path through a helper node. */
    public boolean isIncluded()
    {
        return included;
    }

    /** Returns whether the edge runs against its original direction. */
    public boolean isReversed()
    {
        return reversed;
    }

    /** Returns whether the edge is routed above its layer. */
    public boolean isAbove()
    {
        return above;
    }

    /** Sets whether the edge is routed above its layer. */
    public void setAbove(boolean above)
    {
        this.above = above;
    }

    /** Returns the type of the edge (4 a special same-layer edge). */
    public byte getType()
    {
        return type;
    }

    /** Returns the edge this record belongs to. */
    public Edge getEdge()
    {
        return edge;
    }

    /** Returns the edge this edge stands for, or null. */
    public Edge getOriginalEdge()
    {
        return originalEdge;
    }

    /** Returns the node the record is kept for, or null. */
    public Node2 getNode()
    {
        return node;
    }

    /** Returns the router configuration of the edge, or null. */
    public EdgeRouterConfig getConfig()
    {
        return config;
    }

    /** Returns the thickness of the edge. */
    public double getThickness()
    {
        return thickness;
    }

    /** Returns the weight of the edge. */
    public double getWeight()
    {
        return weight;
    }

    /** Returns the level of the edge. */
    public int getLevel()
    {
        return level;
    }

    /** Returns the offset of the edge. */
    public double getOffset()
    {
        return offset;
    }

    /** Returns the x value of the edge. */
    public double getX()
    {
        return x;
    }

    /** Returns the y value of the edge. */
    public double getY()
    {
        return y;
    }

    /** Returns the port candidates at the source end, or null. */
    public Collection getSourceCandidates()
    {
        return sourceCandidates;
    }

    /** Returns the port candidates at the target end, or null. */
    public Collection getTargetCandidates()
    {
        return targetCandidates;
    }

    /** Returns the key of the edge. */
    public Object getKey()
    {
        return key;
    }

    /** Returns the data of the edge. */
    public Object getData()
    {
        return data;
    }

    /** Returns the owner of the edge. */
    public Object getOwner()
    {
        return owner;
    }

    /** Returns the item of the edge. */
    public Object getItem()
    {
        return item;
    }

    /** Returns the user object of the edge. */
    public Object getUserObject()
    {
        return userObject;
    }

    /** Returns whether the edge's ports may move. */
    public boolean isFlexible()
    {
        return flexible;
    }

    /** Sets whether the edge uses ports. */
    public void setUsePorts(boolean usePorts)
    {
        this.usePorts = usePorts;
    }

    /** Returns whether the edge uses ports. */
    public boolean isUsePorts()
    {
        return usePorts;
    }
}

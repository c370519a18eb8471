package app.layout.sameLayer;

import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.Collection;

/**
 * One element of a routed path: the values of an edge or of a connector through a group node.
 */
interface PathNode
{
    /** Returns the weight. */
    double getWeight();

    /** Returns the level. */
    int getLevel();

    /** Returns the offset. */
    double getOffset();

    /** Returns the type. */
    byte getType();

    /** Returns the node, or null. */
    Node2 getNode();

    /** Returns the edge. */
    Edge getEdge();

    /** Returns the port constraint at the source end. */
    PortConstraint getSourcePortConstraint();

    /** Returns the port constraint at the target end. */
    PortConstraint getTargetPortConstraint();

    /** Returns the port candidates at the source end. */
    Collection getSourceCandidates();

    /** Returns the port candidates at the target end. */
    Collection getTargetCandidates();

    /** Returns the key. */
    Object getKey();

    /** Returns the data. */
    Object getData();

    /** Returns the owner. */
    Object getOwner();

    /** Returns the item. */
    Object getItem();

    /** Returns the user object. */
    Object getUserObject();

    /** Returns whether the ports may move. */
    boolean isFlexible();

    /** Returns whether the element is part of the path. */
    boolean isIncluded();

    /** Returns the router configuration. */
    EdgeRouterConfig getConfig();

    /** Sets whether ports are used. */
    void setUsePorts(boolean usePorts);

    /** Returns whether ports are used. */
    boolean isUsePorts();

    /** Sets whether the element is routed recursively. */
    void setRecursive(boolean recursive);

    /** Returns an element like this one with the given port constraint at one end. */
    PortLayout withPortConstraint(boolean isSource, PortConstraint constraint);
}

package app.layout.constraint;

import app.geom.Box2;
import app.geom.Candidate;
import app.geom.Element;
import app.layout.PortSpec;
import app.reflect.Edge;
import java.util.ArrayList;
import java.util.List;

/**
 * One port candidate box of an edge as a sweep item. It collects the items it meets until
 * released. Every instance is a SegmentCandidate.
 */
abstract class ConstraintAttachment implements Candidate {
    private final Edge edge;
    private final PortSpec port;
    private final double priority;
    private final Box2 box;
    private final int index;
    /**
     * This list is null until the first link, and release sets it back to null rather than
     * emptying it.
     */
    private List compatible;

    ConstraintAttachment(Edge edge, PortSpec port, double priority, Box2 box, int index) {
        this.edge = edge;
        this.port = port;
        this.priority = priority;
        this.box = box;
        this.index = index;
    }

    Edge getEdge() {
        return edge;
    }

    PortSpec getPort() {
        return port;
    }

    Box2 getBox() {
        return box;
    }

    /** The position of the candidate in its edge's candidate list. */
    int getIndex() {
        return index;
    }

    /** The items met since the last release, or null. */
    List getCompatible() {
        return compatible;
    }

    void release() {
        compatible = null;
    }

    /** Records a segment that meets the box. */
    void attach(SegmentRef segment) {
        // Segments and all other items go into the same list, so a reader cannot tell them apart
        // by list.
        link(segment);
    }

    /** Records any item that meets the box. */
    void link(Element other) {
        // The list is created lazily. Adding the same item twice records it twice.
        if (compatible == null)
            compatible = new ArrayList();
        compatible.add(other);
    }

    /**
     * This returns the same box as getBox, unrotated and not grown.
     */
    public Box2 getArea() {
        return box;
    }
}

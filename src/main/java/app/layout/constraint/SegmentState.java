package app.layout.constraint;

import app.geom.Polyline;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The solver's state of one edge: the policy its NodeState was made with, and the results. A
 * marked edge must be rerouted. Every instance is a NodeState.
 */
abstract class SegmentState {
    private final boolean movable;
    private final boolean pinned;
    /**
     * locked is the only policy flag that can change after construction.
     */
    private boolean locked;
    private boolean marked;
    private final double offset;
    private final double weight;
    /**
     * This is null until setCandidates is called.
     */
    private List candidates;
    // candidate index (or, from recordOffset, segment index) -> chosen value
    private final HashMap choices = new HashMap();
    /**
     * flagged and fixed hold candidate indices as Integer, so adding one twice keeps it once.
     */
    private final HashSet flagged = new HashSet();
    private final HashSet fixed = new HashSet();
    private ArrayList indices;
    private Polyline path;

    SegmentState(boolean movable, boolean pinned, boolean locked, double offset, double weight) {
        this.movable = movable;
        this.pinned = pinned;
        this.locked = locked;
        this.offset = offset;
        this.weight = weight;
    }

    /** False for an edge whose segments may not move at all. */
    public boolean isMovable() {
        return movable;
    }

    /** True for an edge that is kept as it is. */
    public boolean isPinned() {
        return pinned;
    }

    /** True for an edge whose every off segment is forced, not only the first. */
    public boolean isLocked() {
        return locked;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** True for an edge that must be rerouted. */
    public boolean isMarked() {
        return marked;
    }

    void setMarked(boolean marked) {
        this.marked = marked;
    }

    /** The distance the edge's segments keep from parallel segments of other edges. */
    double getOffset() {
        return offset;
    }

    /** The spacing applies whenever the offset is positive. */
    double getSpacing() {
        // Spacing and offset are one value.
        return offset;
    }

    /** How much the edge's conflicts count; at 0 or below none is looked for. */
    double getWeight() {
        return weight;
    }

    /** The same as getWeight, for candidates against nodes. */
    double getMargin() {
        // Every conflict kind below returns this same weight, so one weight governs them all.
        return getWeight();
    }

    /** The same as getWeight, for crossings within the edge. */
    double sameEdgeWeight() {
        return getWeight();
    }

    /** The same as getWeight, for segments at the edge's own end nodes. */
    double endNodeWeight() {
        return getWeight();
    }

    /** The same as getWeight, for segments passing the outer area of nodes. */
    double portWeight() {
        return getWeight();
    }

    /** The same as getWeight, for segments over other nodes. */
    double nodeWeight() {
        return getWeight();
    }

    /** The same as getWeight, for segments over the outer area of other nodes. */
    double nodeOuterWeight() {
        return getWeight();
    }

    /** The same as getWeight, for port candidates met by segments. */
    double attachmentWeight() {
        return getWeight();
    }

    /** The same as getWeight, for segments over fixed ports. */
    double bendWeight() {
        return getWeight();
    }

    /** The port candidates of the edge, or null. */
    void setCandidates(List candidates) {
        this.candidates = candidates;
    }

    /** The same list as set by setCandidates. */
    List getMatches() {
        return candidates;
    }

    void setChoice(int index, int value) {
        // A second value for the same index replaces the first.
        choices.put(new Integer(index), new Integer(value));
    }

    /** The value chosen at the index; 0 if none. */
    int getChoice(int index) {
        Integer v = (Integer) choices.get(new Integer(index));
        // A stored 0 and a missing choice both read as 0.
        return v == null ? 0 : v.intValue();
    }

    void setFlagged(int candidate, boolean flag) {
        // Removing an index that is absent does nothing.
        if (flag)
            flagged.add(new Integer(candidate));
        else
            flagged.remove(new Integer(candidate));
    }

    /** True if the candidate with this index cannot be kept. */
    public boolean isFlagged(int candidate) {
        return flagged.contains(new Integer(candidate));
    }

    void setFixed(int candidate, boolean flag) {
        if (flag)
            fixed.add(new Integer(candidate));
        else
            fixed.remove(new Integer(candidate));
    }

    /** The indices of the bound segments, or null. */
    void setIndices(ArrayList indices) {
        // The list is kept by reference, not copied.
        this.indices = indices;
    }

    ArrayList getIndices() {
        return indices;
    }

    /** The path the bound indices refer to. */
    void setPath(Polyline path) {
        // The path is kept by reference; the indices are only meaningful against it.
        this.path = path;
    }
}

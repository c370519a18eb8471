package app.layout.constraint;

/**
 * The per-edge state that ConstraintSolver.createState returns; SegmentState holds its members.
 */
public class NodeState extends SegmentState {
    /**
     * A state for an edge: whether its segments may move, whether it is kept as it is, whether
     * every off segment is forced, the distance kept from parallel segments and the weight of its
     * conflicts.
     */
    public NodeState(boolean movable, boolean pinned, boolean locked, double offset, double weight) {
        // All fields and accessors live in SegmentState.
        super(movable, pinned, locked, offset, weight);
    }
}

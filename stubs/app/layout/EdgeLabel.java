// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Label of an edge, placed by a constraint on where along the edge it sits.
 */
public class EdgeLabel {
    private final PortConstraint constraint;

    public EdgeLabel(PortConstraint constraint) {
        this.constraint = constraint;
    }

    /** Returns the placement constraint of the label. */
    public PortConstraint getConstraint() {
        return constraint;
    }
}

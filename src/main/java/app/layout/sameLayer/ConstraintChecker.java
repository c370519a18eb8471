package app.layout.sameLayer;

import app.layout.EdgeLabel;
import app.reflect.Edge;

/**
 * Decides at which end of a routed edge a label placed relative to the original edge lies.
 */
class ConstraintChecker
{
    /**
     * Returns true when the label's source and target refer to the other ends of the edge, which
     * is so when the layering reversed the edge.
     */
    static boolean check(NodeLayoutMap layouts, ConstraintChecker checker, Edge edge, EdgeLabel label)
    {
        // A record created on first access is not reversed, so an edge without a record yields
        // false.
        return layouts.getPortLayout(edge).isReversed();
    }
}

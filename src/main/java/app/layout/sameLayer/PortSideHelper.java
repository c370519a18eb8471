package app.layout.sameLayer;

import app.layout.PortConstraint;
import app.reflect.Edge;

/**
 * Tells on which side of its node an edge end lies, in quarter turns clockwise from the top:
 * 0 top, 1 right, 2 bottom, 3 left. Without a side constraint a source end lies at the bottom
 * and a target end at the top.
 */
class PortSideHelper
{
    private final NodeLayoutMap layouts;

    PortSideHelper(NodeLayoutMap layouts)
    {
        this.layouts = layouts;
    }

    /** Returns the side of the source end (true) or target end (false) of the edge. */
    int getSide(Edge edge, boolean source)
    {
        PortLayout layout = layouts.getPortLayout(edge);
        PortConstraint pc = source ? layout.getSourcePortConstraint() : layout.getTargetPortConstraint();
        // A null constraint reads as 0. Like any value other than 1, 2, 4 and 8, that takes the
        // default: bottom for a source end, top for a target end.
        switch (pc == null ? 0 : pc.getSide())
        {
        case 1:
            return 0;
        case 4:
            return 1;
        case 2:
            return 2;
        case 8:
            return 3;
        default:
            return source ? 2 : 0;
        }
    }
}

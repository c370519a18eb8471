package app.layout.sameLayer;

import app.layout.PortConstraint;

/**
 * Helpers for port constraints.
 */
final class ConstraintUtil
{
    private ConstraintUtil()
    {
    }

    /**
     * Returns a small index of the constraint's side: 0 without constraint or side, 1 toward the
     * earlier layers, 2 toward the later layers, 3 right, 4 left.
     */
    static int toIndex(PortConstraint pc)
    {
        if (pc == null)
        {
            return 0;
        }
        // Side codes 1, 2, 4 and 8 become 1 to 4. Any other code gives 0, the same as no
        // constraint.
        switch (pc.getSide())
        {
        case 1:
            return 1;
        case 2:
            return 2;
        case 4:
            return 3;
        case 8:
            return 4;
        default:
            return 0;
        }
    }
}

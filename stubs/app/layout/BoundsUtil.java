// Stand-in for the graph library the code was written against.
package app.layout;

import app.reflect.NodeCursor;
import java.awt.geom.Rectangle2D;

/**
 * Bounds of groups of nodes.
 */
public class BoundsUtil {
    /** The smallest rectangle holding the boxes of the cursor's nodes; empty for none. */
    public static Rectangle2D boundsOf(LayoutGraph graph, NodeCursor nodes) {
        Rectangle2D r = null;
        for (; nodes.ok(); nodes.next()) {
            NodeBox b = graph.getNodeBox(nodes.current());
            Rectangle2D nb = new Rectangle2D.Double(b.x, b.y, b.width, b.height);
            if (r == null)
                r = nb;
            else
                r.add(nb);
        }
        return r == null ? new Rectangle2D.Double() : r;
    }
}

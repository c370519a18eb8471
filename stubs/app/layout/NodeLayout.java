// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Free space kept round a node on all four sides, stored per node under NODE_LAYOUT_KEY.
 */
public class NodeLayout extends NodeMargins {
    /** Provider key of the node layouts. */
    public static final Object NODE_LAYOUT_KEY = "NodeLayout.NODE_LAYOUT_KEY";
    /** No free space on any side. */
    public static final NodeLayout DEFAULT = new NodeLayout();

    public double left, right;
}

// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Free space kept above and below a node.
 */
public class NodeMargins {
    public double top, bottom;
}

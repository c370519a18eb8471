// Stand-in for the graph library the code was written against.
package graph.layout;

import app.layout.LayoutGraph;

/**
 * A layout stage that works on a LayoutGraph.
 */
public interface Layouter {
    /** Lays out the graph. */
    void doLayout(LayoutGraph graph);

    /** Tells whether the graph can be laid out. */
    boolean canLayout(LayoutGraph graph);
}

package app.layout.sameLayer;

import app.layout.LayoutGraph;

/**
 * Callback that receives a graph, its layout data and two node lists.
 */
public interface ConnectionVisitor {
    /**
     * Receives the two node lists along with the graph and its layout map.
     */
    void visit(LayoutGraph net, NodeLayoutMap layout, Layers leftSources, Layers rightTargets);
}

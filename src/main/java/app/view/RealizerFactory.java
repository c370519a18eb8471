package app.view;

import I.geom.Bounds;

public interface RealizerFactory {
    /**
     * Returns a Bounds created for the given graph.
     */
    Bounds createRealizer(Graph g);
}

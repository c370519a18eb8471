/*
 * Contract for producing Bounds from a Graph through createRealizer.
 */
package app.view;

import app.geom.Bounds;
import app.reflect.Graph;

public interface RealizerFactory {
    Bounds createRealizer(Graph g);
}

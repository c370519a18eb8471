package app.layout.constraint;

import app.reflect.Edge;

/**
 * One end of an edge: its start or its end.
 */
class EdgeSide {
    final Edge edge;
    /**
     * This is true for the source end, at the start of the path, and false for the target end.
     */
    final boolean atStart;

    EdgeSide(Edge edge, boolean atStart) {
        this.edge = edge;
        this.atStart = atStart;
    }
}

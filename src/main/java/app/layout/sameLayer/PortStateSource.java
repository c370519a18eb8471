package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.ListCell;

/**
 * Access to per-port state.
 */
interface PortStateSource {

    /** Returns the slot assigned to {@code port}. */
    PortRange getSlot(int port);

    /** Returns the lane assigned to {@code port}. */
    PortRange getLane(int port);

    /** Returns the cell containing {@code port}. */
    PortRange getCell(int port);

    /** Returns the weight of {@code port}. */
    double getWeight(int port);

    /** Returns the index of {@code port}. */
    int getIndex(int port);

    /** Returns the edges of the ordering. */
    EdgeList getNodes();

    /** Appends {@code edge} to the ordering. */
    void addNode(Edge edge);

    /** Returns the root cell. */
    ListCell getRoot();
}

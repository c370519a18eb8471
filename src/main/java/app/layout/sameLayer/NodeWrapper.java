package app.layout.sameLayer;

import app.reflect.Node2;

/**
 * Wraps a node so that it can be sorted by its place in the layer.
 */
class NodeWrapper
{
    private final Node2 node;

    NodeWrapper(Node2 node)
    {
        this.node = node;
    }

    /** Returns the wrapped node. */
    static Node2 getNode(NodeWrapper wrapper)
    {
        return wrapper.node;
    }
}

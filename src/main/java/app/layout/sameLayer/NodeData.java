package app.layout.sameLayer;

/**
 * Per-node data of the layered drawing: the position the layout gave the node and a free data
 * value read and written through {@link NodeDataAccessor}.
 */
class NodeData
{
    /**
     * Both are 0 until assigned.
     */
    double x, y;
    Object data;
}

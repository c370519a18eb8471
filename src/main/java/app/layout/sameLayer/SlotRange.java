package app.layout.sameLayer;

import app.reflect.Node2;

/**
 * The layers a node spans, from its first to its last slot.
 */
class SlotRange
{
    final Node2 node;
    final Slot first, last;

    SlotRange(Node2 node, int firstLayer, int lastLayer)
    {
        this.node = node;
        // Each range gets its own two slots. Nothing checks firstLayer <= lastLayer.
        this.first = new Slot(firstLayer);
        this.last = new Slot(lastLayer);
    }
}

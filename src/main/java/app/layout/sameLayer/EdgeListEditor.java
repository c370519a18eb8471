package app.layout.sameLayer;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Node2;

/**
 * Edits the edges of a graph on behalf of the routers.
 */
class EdgeListEditor
{
    /** Graph data key of the layers each node spans (a {@link SlotRange} per node). */
    static final Object SLOTS_DPKEY = "EdgeListEditor.SLOTS_DPKEY";

    final LayoutGraph graph;
    /**
     * begin() does not check this flag. Callers ask isActive first.
     */
    private boolean editing;

    /** Returns whether the graph gives the layers its nodes span. */
    boolean isEnabled()
    {
        // Looked up on every call, so registering the data later enables the editor.
        return graph.getDataProvider(SLOTS_DPKEY) != null;
    }

    /** Returns whether an edit can start: the editor is enabled and no edit is open. */
    boolean isActive()
    {
        return isEnabled() && !editing;
    }

    /** Opens an edit. */
    void begin()
    {
        editing = true;
    }

    /** Closes the edit. */
    void finish()
    {
        editing = false;
    }

    /** Returns the layers the node spans, or null. */
    SlotRange getSlots(Node2 node)
    {
        DataProvider slots = graph.getDataProvider(SLOTS_DPKEY);
        return slots == null ? null : (SlotRange) slots.get(node);
    }

    /** Returns whether the node spans more than one layer. */
    boolean hasSlots(Node2 node)
    {
        SlotRange range = getSlots(node);
        // Compares the positions of the first and last slot. Equal positions mean a single layer.
        return range != null && range.first.position() != range.last.position();
    }

    /** Returns whether the layers of from meet those of to, so an edge end at to can move to from's layer. */
    boolean canReach(Node2 from, Node2 to)
    {
        SlotRange a = getSlots(from);
        SlotRange b = getSlots(to);
        // This is an interval overlap test: layers 2-4 and 4-6 meet, but 2-3 and 4-6 do not. It is
        // false if either node has no range.
        return a != null && b != null && a.first.position() <= b.last.position() && b.first.position() <= a.last.position();
    }

    EdgeListEditor(LayoutGraph graph)
    {
        this.graph = graph;
    }
}

package app.layout.sameLayer;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;

/**
 * Tells which edges the routers must leave as they are: those marked true in the graph data
 * registered under {@link #EXCLUDED_DPKEY}.
 */
class EdgeFilter
{
    /** Graph data key of the edges to leave alone (boolean per edge). */
    static final Object EXCLUDED_DPKEY = "EdgeFilter.EXCLUDED_DPKEY";

    private final DataProvider excluded;

    private EdgeFilter(DataProvider excluded)
    {
        this.excluded = excluded;
    }

    /** Returns the filter of the graph; it is inactive when the graph marks no edges. */
    static EdgeFilter forGraph(LayoutGraph graph)
    {
        // The data is looked up once. Data registered on the graph afterwards is not seen by this
        // filter.
        return new EdgeFilter(graph.getDataProvider(EXCLUDED_DPKEY));
    }

    /** Returns whether the graph marks edges at all. */
    boolean isActive()
    {
        return excluded != null;
    }

    /** Returns whether the edge is to be left alone. */
    boolean isExcluded(Edge edge)
    {
        // Without registered data, no edge is excluded.
        return excluded != null && excluded.getBool(edge);
    }
}

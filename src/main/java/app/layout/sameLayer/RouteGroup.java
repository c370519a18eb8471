package app.layout.sameLayer;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;

/**
 * The edge groups of a graph: edges given a group id in the graph data under
 * {@link #EDGE_GROUP_DPKEY}.
 */
class RouteGroup
{
    /** Graph data key of the edge group ids. */
    static final Object EDGE_GROUP_DPKEY = "RouteGroup.EDGE_GROUP_DPKEY";

    private final DataProvider groups;

    private RouteGroup(DataProvider groups)
    {
        this.groups = groups;
    }

    /** Returns the edge groups of the graph, or null when it has none. */
    static RouteGroup of(LayoutGraph graph)
    {
        DataProvider groups = graph.getDataProvider(EDGE_GROUP_DPKEY);
        // A graph without group data gives null rather than an empty set, so callers check for
        // null before calling contains.
        return groups == null ? null : new RouteGroup(groups);
    }

    /** Returns whether the edge belongs to an edge group. */
    boolean contains(Edge edge)
    {
        // An edge whose group id is null belongs to no group.
        return groups.get(edge) != null;
    }
}

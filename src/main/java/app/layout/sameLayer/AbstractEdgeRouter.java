package app.layout.sameLayer;

import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.reflect.Edge;
import app.reflect.ListCell;
import app.reflect.Node2;
import app.reflect.EdgeCursor2;
import java.util.Comparator;

/**
 * <p>
 * Base class of edge routers that temporarily redirect grouped edges over
 * helper nodes, route the edges of all normal nodes and restore the grouped
 * edges afterwards.
 * </p>
 */
public abstract class AbstractEdgeRouter implements Router
{
    private byte routingStyle = 0;
    private int minDistance = 4;

    protected AbstractEdgeRouter()
    {
        routingStyle = 0;
        minDistance = 4;
    }

    /**
     * Sets the minimum distance.
     * 
     * @param distance
     */
    public void setMinDistance(int distance)
    {
        this.minDistance = distance;
    }

    /**
     * Returns the minimum distance.
     * 
     * @return the minimum distance
     */
    public int getMinDistance()
    {
        return minDistance;
    }

    /**
     * Sets the routing style.
     * 
     * @param style
     */
    public void setRoutingStyle(byte style)
    {
        this.routingStyle = style;
    }

    /**
     * Returns the routing style.
     * 
     * @return the routing style
     */
    public byte getRoutingStyle()
    {
        return this.routingStyle;
    }

    /**
     * Routes the edges of the given graph.
     * 
     * @param mainGraph
     * @param nodeList
     * @param layoutMap
     * @param routeListener
     */
    public abstract void doRoute(LayoutGraph mainGraph, Layers nodeList, NodeLayoutMap layoutMap, RouteListener routeListener);

    /**
     * <p>
     * Routes all edges of the given layered graph. This method calls first the method
     * {@link #buildEdgeGroups(LayoutGraph, Layers, NodeLayoutMap, RouteListener)}.
     * The returned edge groups are used to create the two comparators given to the method
     * {@link #routeNodeEdges(Comparator, Comparator, LayoutGraph, Layers, NodeLayoutMap, RouteListener)},
     * which calls
     * {@link #routeEdge(Node2, Comparator, Comparator, LayoutGraph, NodeLayoutMap, RouteListener)}
     * for each normal node. Finally
     * {@link #finishGroups(EdgeGroups, LayoutGraph, NodeLayoutMap, RouteListener)}
     * restores the grouped edges.
     * </p>
     * @param graph
     * @param infoList
     * @param nodeInfo
     * @param listener
     */
    public void route(LayoutGraph graph, Layers infoList, NodeLayoutMap nodeInfo, RouteListener listener)
    {
        // redirect grouped edges over helper nodes
        EdgeGroups edgeGroups = buildEdgeGroups(graph, infoList, nodeInfo, listener);

        // create comparators
        Comparator[] comparators = createComparators(edgeGroups, graph, infoList, nodeInfo);

        // The array from createComparators holds the target comparator first, so index 1 is passed
        // as srcComp and index 0 as dstComp; keep both in step if that order changes.
        routeNodeEdges(comparators[1], comparators[0], graph, infoList, nodeInfo, listener);

        // restore grouped edges
        finishGroups(edgeGroups, graph, nodeInfo, listener);
    }

    /**
     * Calls {@link #routeEdge(Node2, Comparator, Comparator, LayoutGraph, NodeLayoutMap, RouteListener)}
     * for every node of type 0.
     * 
     * @param srcComp
     * @param dstComp
     * @param graph
     * @param infoList
     * @param nodeInfo
     * @param listener
     */
    @SuppressWarnings("unchecked")
    protected void routeNodeEdges(Comparator srcComp, Comparator dstComp, LayoutGraph graph, Layers infoList,
            NodeLayoutMap nodeInfo, RouteListener listener)
    {
        Node2 node;
        NodeLayout ninfo;
        ListCell cell;

        // Layers are visited in index order and nodes in list order, so routeEdge sees normal
        // nodes from the first layer to the last.
        for (int i = 0; i < infoList.layerCount(); i++)
        {
            for (cell = infoList.getLayer(i).getList().firstCell(); cell != null; cell = cell.next())
            {
                node = (Node2) cell.getInfo();
                ninfo = nodeInfo.getNodeLayout(node);

                // Only nodes of type 0 are routed here; helper nodes and other types keep the
                // edges their creator gave them.
                if (ninfo.getType() == 0)
                { // route node edges
                    routeEdge(node, srcComp, dstComp, graph, nodeInfo, listener);
                }
            }
        }
    }

    /**
     * Routes the edges of a single node.
     * 
     * @param node
     * @param srcComp
     * @param dstComp
     * @param graph
     * @param nodeInfo
     * @param listener
     */
    protected abstract void routeEdge(Node2 node,
                                      Comparator srcComp,
                                      Comparator dstComp,
                                      LayoutGraph graph,
                                      NodeLayoutMap nodeInfo,
                                      RouteListener listener);

    /**
     * Creates a helper node for every grouped edge at its source node and
     * reports the redirection to the listener.
     * 
     * @param graph
     * @param infoList
     * @param nodeInfo
     * @param listener
     * @return EdgeGroups
     */
    @SuppressWarnings("unchecked")
    protected EdgeGroups buildEdgeGroups(LayoutGraph graph, Layers infoList, NodeLayoutMap nodeInfo, RouteListener listener)
    {
        // create edge groups
        EdgeGroups groups = new EdgeGroups();

        // build groups and connect all group edges with the groupNode
        for (int i = 0, max = infoList.layerCount(); i < max; i++)
        {
            // Every grouped edge appears in the lists of both its end nodes, which is why the
            // source check below is needed.
            for (ListCell cell = infoList.getLayer(i).getList().firstCell(); cell != null; cell = cell.next())
            {
                Node2 node = (Node2) cell.getInfo();
                NodeLayout ninfo = nodeInfo.getNodeLayout(node);
                if (ninfo.groupedEdgeCount() > 0)
                {
                    for (ListCell pcell = ninfo.firstGroupedEdgeCell(); pcell != null; pcell = pcell.next())
                    {
                        Edge edge = (Edge) pcell.getInfo();
                        // handle each edge only at its source node
                        if (edge.source().equals(node))
                        {
                            // One helper node per grouped edge; groups maps it back to the edge so
                            // finishGroups can restore the edge later.
                            Node2 groupNode = graph.createNode();
                            groups.add(groupNode, edge);
                            PortLayout pinfo = nodeInfo.getPortLayout(edge);
                            // The included flag decides the direction: included edges leave the
                            // helper node towards both ends, other edges enter it from both ends,
                            // which finishGroups reads back through inDegree.
                            if (pinfo.isIncluded())
                            {
                                listener.connectReversed(groupNode, node, edge, false, true);
                                listener.connect(groupNode, edge.target(), edge, false, true);
                            }
                            else
                            {
                                listener.connect(node, groupNode, edge, true, false);
                                listener.connectReversed(edge.target(), groupNode, edge, true, false);
                            }
                        }
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Removes each grouped edge, updates its port constraints and end points from
     * the edges of its helper node, reinserts it and finally removes all helper nodes.
     * 
     * @param edgeGroups
     * @param graph
     * @param nodeInfo
     * @param listener
     */
    protected void finishGroups(EdgeGroups edgeGroups, LayoutGraph graph, NodeLayoutMap nodeInfo, RouteListener listener)
    {
        // All grouped edges must be reinserted before any helper node is removed, because the
        // endpoints and port constraints are read from the helper node's edges.
        Node2 groupNode;
        Edge edge;
        EdgeCursor2 groupCursor = edgeGroups.getGroupNodes().nodes();
        while (groupCursor.ok())
        {
            groupNode = groupCursor.node();
            edge = edgeGroups.getEdge(groupNode);
            // remove real edge from graph
            graph.removeEdge(edge);
            // port data of the real edge
            final PortLayout einfo = nodeInfo.getPortLayout(edge);
            // A helper node has either only incoming or only outgoing edges, as set up in
            // buildEdgeGroups; the first and last edge stand for the two ends of the real edge.
            if (groupNode.inDegree() > 0)
            { // helper node has incoming edges
                Edge pe = groupNode.firstInEdge();
                Edge ne = groupNode.lastInEdge();
                PortLayout pinfo = nodeInfo.getPortLayout(pe);
                PortLayout ninfo = nodeInfo.getPortLayout(ne);
                // If the first edge touches the real source, it supplies the source side;
                // otherwise the last edge does and the roles swap.
                if (pe.source() == edge.source())
                {
                    // The listener is told only of constraints that actually changed, so unchanged
                    // edges create no events.
                    if (pinfo.getTargetPortConstraint() != einfo.getSourcePortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, true, pinfo.getTargetPortConstraint());
                    }
                    if (ninfo.getTargetPortConstraint() != einfo.getTargetPortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, false, ninfo.getTargetPortConstraint());
                    }
                    // Points relative to the helper-side end are copied because the helper node
                    // sat where the real edge's ends attach.
                    graph.setSourcePointRel(edge, graph.getTargetPointRel(pe));
                    graph.setTargetPointRel(edge, graph.getTargetPointRel(ne));
                }
                else
                {
                    if (ninfo.getTargetPortConstraint() != einfo.getSourcePortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, true, ninfo.getTargetPortConstraint());
                    }
                    if (pinfo.getTargetPortConstraint() != einfo.getTargetPortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, false, pinfo.getTargetPortConstraint());
                    }
                    graph.setSourcePointRel(edge, graph.getTargetPointRel(ne));
                    graph.setTargetPointRel(edge, graph.getTargetPointRel(pe));
                }
            }
            else
            {
                // helper node has outgoing edges
                Edge pe = groupNode.firstOutEdge();
                Edge ne = groupNode.lastOutEdge();
                PortLayout pinfo = nodeInfo.getPortLayout(pe);
                PortLayout ninfo = nodeInfo.getPortLayout(ne);
                // Same mapping as above, but read from source ends because the helper node is the
                // source of both edges.
                if (pe.target() == edge.source())
                {
                    if (pinfo.getSourcePortConstraint() != einfo.getSourcePortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, true, pinfo.getSourcePortConstraint());
                    }
                    if (ninfo.getSourcePortConstraint() != einfo.getTargetPortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, false, ninfo.getSourcePortConstraint());
                    }
                    graph.setSourcePointRel(edge, graph.getSourcePointRel(pe));
                    graph.setTargetPointRel(edge, graph.getSourcePointRel(ne));
                }
                else
                {
                    if (ninfo.getSourcePortConstraint() != einfo.getSourcePortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, true, ninfo.getSourcePortConstraint());
                    }
                    if (pinfo.getSourcePortConstraint() != einfo.getTargetPortConstraint())
                    {
                        // fix only if edge differs from port constraint
                        listener.setPortConstraint(edge, false, pinfo.getSourcePortConstraint());
                    }
                    graph.setSourcePointRel(edge, graph.getSourcePointRel(ne));
                    graph.setTargetPointRel(edge, graph.getSourcePointRel(pe));
                }
            }
            // reinsert the edge
            graph.reInsertEdge(edge);
            // move to next group node
            groupCursor.next();
        }
        // remove all group nodes
        groupCursor = edgeGroups.getGroupNodes().nodes();
        // Helper nodes are removed in a second pass, once every real edge is back in the graph.
        while (groupCursor.ok())
        {
            graph.removeNode(groupCursor.node());
            groupCursor.next();
        }
    }

    private Comparator[] createComparators(EdgeGroups edgeGroups, LayoutGraph graph, Layers infoList,
            NodeLayoutMap nodeInfo)
    {
        // Node arrays are sized by nodeCount after the helper nodes exist, so helper indices fit
        // in nodeOrder.
        int[] nodeOrder = new int[graph.nodeCount()];
        int[] levelHeight = new int[graph.nodeCount()];
        byte[] compareOffsets = new byte[graph.edgeCount()];
        int[] edgeOffsets = new int[graph.edgeCount()];
        byte[] endOffsets = new byte[graph.edgeCount()];
        int[] edgeEndOffsets = new int[graph.edgeCount()];

        // create comparators, that compares edges at port
        ComparatorFactory factory = ComparatorFactory.create(graph, infoList, nodeInfo, nodeOrder, levelHeight,
                compareOffsets, edgeOffsets, endOffsets, edgeEndOffsets, (byte) 1,
                (byte) 0);

        // mark the helper nodes with node order -1
        EdgeCursor2 cursor = edgeGroups.getGroupNodes().nodes();
        while (cursor.ok())
        {
            // A node order of -1 marks helper nodes; EdgeComparator treats any negative entry as a
            // helper and compares by the opposite end of a neighbouring out edge instead.
            nodeOrder[cursor.node().index()] = -1;
            cursor.next();
        }

        // create source point comparator
        Comparator sourceComp = factory.getComparator(true);
        // Only comparators of the expected types receive the routing style and minimum distance;
        // others are returned unchanged.
        if (sourceComp instanceof ConfigurableComparator)
        {
            ConfigurableComparator sourceComparator = (ConfigurableComparator) sourceComp;

            sourceComparator.setComparatorInfo(new EdgeComparatorInfo(graph.getDataProvider(LayoutKeys.SOURCE_KEY), sourceComparator.getComparator(),
                    this.routingStyle, this.minDistance));
        }
        // create target point comparator
        Comparator targetComp = factory.getComparator(false);
        if (targetComp instanceof PortComparator)
        {
            PortComparator targetComparator = (PortComparator) targetComp;

            targetComparator.setComparatorInfo(new EdgeComparatorInfo(graph.getDataProvider(LayoutKeys.TARGET_KEY), targetComparator
                    .getComparator(), this.routingStyle, this.minDistance));
        }
        // target comparator first, then source comparator
        return new Comparator[] { targetComp, sourceComp };
    }
}

/*
 * Routes edges whose two endpoints lie in the same layer of a layered drawing. routeAll finds
 * those edges. It hides them from the working graph and hands them to the route listener, and it
 * records them in sameLayerEdges until processRegisteredEdges unhides them and empties that list.
 * For each layer, countConflicts and assignSides first settle which side every same-layer edge
 * leaves on: above or below, and which node end takes which port side. assignEdgeCoords then feeds
 * each edge as a horizontal segment with y bounds into a SegmentRouting, and assignLabelOffsets
 * turns the routed positions back into edge paths. collectBends and computeLayerPaths build
 * PointSeries height profiles from edge geometry, and computeBounds routes vertical segments
 * between two nodes to measure the space they need.
 */
package app.layout.sameLayer;

import app.geom.Geometry;
import app.layout.EdgeLabel;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.layout.NodeMargins;
import app.layout.PortConstraint;
import app.layout.PortPath;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;
import app.reflect.ListCell;
import app.reflect.Node2;
import app.util.EdgeLayoutData;
import app.util.Point2;
import app.util.PointSeries;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SameLayerEdgeRouter {
    /**
     * Used only by labelSize, which divides a diagonal length by it to get one axis leg of a 45
     * degree corner.
     */
    private static final double SQRT2 = Math.sqrt(2);

    /**
     * Rounds label projections up to the grid and widens the bounds that computeBounds returns so
     * their width fits the grid spacing.
     */
    private final GridSpacing grid;
    /**
     * Several methods check this for null and then leave the port ranks at zero. countConflicts
     * and assignEdgeCoords call it directly.
     */
    private final PortRouter portRouter;

    /**
     * Filled by registerEdge and drained by processRegisteredEdges; getSameLayerEdges hands out
     * this same list object.
     */
    private EdgeList sameLayerEdges;
    private NodeLayoutMap layoutInfo;
    private RouteListener bendRouter;
    private EdgeFilter edgeFilter;

    /**
     * Fallback minimum distance in bendOffset for edges whose port layout has no config;
     * readSettings can replace it.
     */
    private double defaultGap = 10.0D;
    /**
     * Returned by edgeThickness when no port layout is known for an edge.
     */
    private double defaultThickness = 0.0D;
    private boolean layerOverlapAllowed = false;

    /**
     * With SMALL_OFFSET, this is the default side gap in sideGap: 10 at the source end and 15 at
     * the target end, swapped when the edge is reversed.
     */
    private static final double LARGE_OFFSET = 15.0D;
    private static final double SMALL_OFFSET = 10.0D;

    public SameLayerEdgeRouter(NodeLayoutMap layoutInfo, RouteListener bendRouter, GridSpacing grid, PortRouter portRouter, EdgeFilter edgeFilter) {
        this.grid = grid;
        this.portRouter = portRouter;
        this.sameLayerEdges = new EdgeList();
        this.layoutInfo = layoutInfo;
        this.bendRouter = bendRouter;
        this.edgeFilter = edgeFilter;
    }

    /**
     * Each value is applied only when it has the expected type. A missing key or a value of
     * another type keeps the current field, so calling this with an empty map changes nothing.
     */
    void readSettings(Map settings) {
        Object gapValue = settings.get("SameLayerEdgeSupport.minimumEdgeDistance");
        if (gapValue instanceof Number) {
            setDefaultGap(((Number)gapValue).doubleValue());
        }

        Object thicknessValue = settings.get("SameLayerEdgeSupport.defaultThickness");
        if (thicknessValue instanceof Number) {
            this.defaultThickness = ((Number)thicknessValue).doubleValue();
        }

        Object overlapValue = settings.get("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed");
        if (overlapValue instanceof Boolean) {
            this.layerOverlapAllowed = ((Boolean)overlapValue).booleanValue();
        }
    }

    /**
     * An edge counts as same-layer when both endpoint layouts report the same layer index. A
     * self-loop compares one layout with itself, so it is always registered.
     */
    public void routeAll(LayoutGraph workingGraph) {
        for (EdgeCursor elements = workingGraph.edges(); elements.ok(); elements.next()) {
            Edge edge = elements.edge();

            Node2 source = edge.source();
            Node2 target = edge.target();

            NodeLayout srcLayout = this.layoutInfo.getNodeLayout(source);
            NodeLayout tgtLayout = this.layoutInfo.getNodeLayout(target);

            if (srcLayout.getLayerIndex() == tgtLayout.getLayerIndex()) {
                registerEdge(workingGraph, edge);
            }
        }
    }

    /**
     * Hiding happens only while the edge is still in the graph, so a repeated call does not hide
     * twice. It does add the edge to the listener and to sameLayerEdges again.
     */
    public void registerEdge(LayoutGraph workingGraph, Edge edge) {
        if (workingGraph.contains(edge)) {
            workingGraph.hide(edge);
        }
        this.bendRouter.addSameLayerEdge(edge);
        this.sameLayerEdges.add(edge);
    }

    /**
     * Unhides only an edge the graph no longer contains, so restoring a visible edge is a no-op.
     */
    public void restoreEdge(LayoutGraph workingGraph, Edge edge) {
        if (!workingGraph.contains(edge)) {
            workingGraph.unhide(edge);
        }
    }

    /**
     * Each cell is removed before its value and successor are read, so the loop depends on
     * removeCell leaving the cell's value and next link readable. When it finishes, sameLayerEdges
     * is empty and every registered edge is visible again.
     */
    public void processRegisteredEdges(LayoutGraph workingGraph) {
        ListCell chain = this.sameLayerEdges.firstCell();
        while (chain != null) {
            this.sameLayerEdges.removeCell(chain);
            Edge edge = (Edge)chain.getValue();
            restoreEdge(workingGraph, edge);
            chain = chain.next();
        }
    }

    /**
     * Adds one height interval to heightProfile for each qualifying edge attached to
     * nodeProperties. It returns at once when the node has no edges.
     */
    public void collectBends(LayoutGraph topology,
            NodeLayoutMap nodeMetrics,
            PointSeries heightProfile,
            Node2 origin,
            NodeLayout nodeProperties,
            double verticalOffset,
            boolean ignoreFixedBends) {

        if (nodeProperties.getEdgeCount() <= 0) {
            return;
        }
        // Nothing is added when ignoreFixedBends is false. Edges whose isAbove flag is set are
        // skipped. The last test keeps an edge only when origin is its source and it runs
        // rightward, or origin is its target and it runs leftward.
        for (ListCell edgeCell = nodeProperties.firstEdgeCell(); edgeCell != null; edgeCell = edgeCell.next()) {
            Edge edge = (Edge)edgeCell.getValue();
            Point2 srcPoint = topology.getSourcePoint(edge);
            Point2 tgtPoint = topology.getTargetPoint(edge);

            // only edges running away from the origin node in x direction contribute
            if (ignoreFixedBends && !isBendFixed(nodeMetrics, edge) && ((srcPoint.x < tgtPoint.x) == (edge.source() == origin))) {
                // Example: endpoints at (40, 30) and (100, 20) with verticalOffset 5 give the
                // interval from x 40 to 100 at height 25.
                heightProfile.addInterval(Math.min(srcPoint.x, tgtPoint.x), Math.max(srcPoint.x, tgtPoint.getX()), Math.min(srcPoint.y, tgtPoint.y) + verticalOffset);
            }
        }
    }

    /**
     * For every edge of the layer, this builds a polyline shifted down by the port gap, orders it
     * from left to right and merges it into voidProfile. Edges with port-layout type 4 also keep
     * their end points and get bottomOffset added. Other edges use only their path points and need
     * at least two of them.
     */
    void computeLayerPaths(LayoutGraph topology,
            PointSeries voidProfile,
            LayerInfo currentLayer,
            NodeLayoutMap nodeMetrics,
            double bottomOffset,
            Map edgeToNode) {

        for (Edge currentEdge : (Iterable<Edge>)currentLayer.getEdges()) {
            PortLayout policy = nodeMetrics.getPortLayout(currentEdge);

            PortPath pathBends = topology.pathOf(currentEdge);
            int sizeOfBends = pathBends.pointCount();

            if (policy.getType() == 4) {
                double xOffset = 0;
                double yOffset = 0;

                // The stored bend points are moved by however far the mapped node's box has
                // drifted from its recorded x and y. Example: box at (120, 40) and recorded (100,
                // 30) shift every bend by (20, 10). Without a mapping the shift is zero.
                if (edgeToNode.containsKey(currentEdge)) {
                    Node2 mappedNode = (Node2)edgeToNode.get(currentEdge);
                    NodeData data = nodeMetrics.getNodeLayout(mappedNode);
                    NodeBox box = topology.getBox(mappedNode);
                    xOffset = box.getX() - data.x;
                    yOffset = box.getY() - data.y;
                }

                ArrayList port_selfloop = new ArrayList(sizeOfBends + 2);

                Point2 srcPoint = topology.getSourcePoint(currentEdge);
                Point2 tgtPoint = topology.getTargetPoint(currentEdge);

                double x1 = srcPoint.getX();
                double x2 = tgtPoint.getX();

                // ranks stays {0, 0} without a port router, so portGap is then 0. Only ranks[1] is
                // used below as the downward shift.
                double[] ranks = new double[2];
                if (this.portRouter != null) {
                    this.portRouter.computePortRanks(topology, currentEdge, (byte) 0, ranks, true, x1 < x2, nodeMetrics);
                }

                double portGap = ranks[1];
                // The endpoint with the smaller x goes first so the polyline runs left to right.
                // The bends are walked forward or backward to match.
                if (x1 < x2) {
                    port_selfloop.add(new Point2(srcPoint.getX(), srcPoint.getY() + portGap + bottomOffset));

                    for (int i = 0; i < sizeOfBends; i++) {
                        Point2 bendPos = pathBends.getPoint(i);
                        port_selfloop.add(new Point2(xOffset + bendPos.getX(), yOffset + bendPos.getY() + portGap + bottomOffset));
                    }

                    port_selfloop.add(new Point2(tgtPoint.getX(), tgtPoint.getY() + portGap + bottomOffset));
                } else {
                    port_selfloop.add(new Point2(tgtPoint.getX(), tgtPoint.getY() + portGap + bottomOffset));

                    for (int i = sizeOfBends - 1; i >= 0; i--) {
                        Point2 bendPos = pathBends.getPoint(i);
                        port_selfloop.add(new Point2(xOffset + bendPos.getX(), yOffset + bendPos.getY() + portGap + bottomOffset));
                    }

                    port_selfloop.add(new Point2(srcPoint.getX(), srcPoint.getY() + portGap + bottomOffset));
                }

                // The list holds at least the two end points here, so buildSeries does not return
                // null.
                PointSeries thisSelfLoop = buildSeries(port_selfloop);
                voidProfile.merge(thisSelfLoop);

            } else {

                // Fewer than two path points form no segment, so such edges leave the profile
                // unchanged.
                if (sizeOfBends < 2) {
                    continue;
                }

                ArrayList ports_edge = new ArrayList(sizeOfBends);
                Point2 startPos = pathBends.getPoint(0);
                Point2 endPos = pathBends.getPoint(sizeOfBends - 1);

                double[] ranks = new double[2];
                if (this.portRouter != null) {
                    this.portRouter.computePortRanks(topology, currentEdge, (byte) 0, ranks, true, startPos.getX() < endPos.getX(), nodeMetrics);
                }

                double portGap = ranks[1];
                // The same left-to-right ordering as the type 4 branch, but the edge's own path
                // points already include its ends.
                if (startPos.getX() < endPos.getX()) {
                    for (int i = 0; i < sizeOfBends; i++) {
                        Point2 bendPos = pathBends.getPoint(i);
                        ports_edge.add(new Point2(bendPos.getX(), bendPos.getY() + portGap));
                    }
                } else {
                    for (int i = sizeOfBends - 1; i >= 0; i--) {
                        Point2 bendPos = pathBends.getPoint(i);
                        ports_edge.add(new Point2(bendPos.getX(), bendPos.getY() + portGap));
                    }
                }

                PointSeries xEdge = buildSeries(ports_edge);
                voidProfile.merge(xEdge);
            }
        }
    }

    /**
     * Turns a polyline into a PointSeries that starts at -Double.MAX_VALUE. It does this by
     * merging one sloped segment for each consecutive pair of points. Pairs with equal x (vertical
     * pieces) add nothing. An empty list gives null, and a single point gives a series with no
     * segments.
     */
    private PointSeries buildSeries(List bendPositions) {
        if (bendPositions.isEmpty()) {
            return null;
        }

        PointSeries result = new PointSeries(-Double.MAX_VALUE);
        PointSeries series = new PointSeries(-Double.MAX_VALUE);

        Point2 previous = null;
        for (Point2 current : (List<Point2>)bendPositions) {
            if (previous != null) {
                double minX = Math.min(previous.getX(), current.getX());
                double maxX = Math.max(previous.getX(), current.getX());
                if (minX != maxX) {
                    // segment from the left to the right point, stored with its slope
                    double y1 = previous.getX() < current.getX() ? previous.getY() : current.getY();
                    double y2 = previous.getX() < current.getX() ? current.getY() : previous.getY();
                    series.setSegment(minX, maxX, y1, y2 == y1 ? 0.0D : ((y2 - y1) / (maxX - minX)));
                    result.merge(series);
                    // The scratch series is reset after every merge, so each segment is merged
                    // into result on its own.
                    series.reset(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE);
                }
            }
            previous = current;
        }

        return result;
    }

    /**
     * Walks each layer that is not of type 1 from left to right. sourceList collects the list cell
     * of every node visited so far in that layer. The neighbour's position is used as an index
     * into sourceList, so positions are expected to follow the order of the layer's node list.
     * Each qualifying edge back to an earlier neighbour counts as one conflict. The edges crossing
     * the span between the two nodes then decide whether the edge's above flag is set. The return
     * value is the total number of such edges, not the number of flags changed.
     */
    public int countConflicts(LayoutGraph graph, Layers layers, NodeLayoutMap layoutInfo, RouteListener bendRouter) {
        int conflicts = 0;

        List sourceList = new ArrayList(120);

        for (int currentLayer = 0; currentLayer < layers.layerCount(); currentLayer++) {
            LayerInfo layerInfo = layers.getLayer(currentLayer);

            if (layerInfo.getType() == 1) {
                continue;
            }

            sourceList.clear();

            for (ListCell lItem = layerInfo.getNodes().firstCell(); lItem != null; lItem = lItem.next()) {
                Node2 node = (Node2)lItem.getValue();

                NodeLayout nodeInfo = layoutInfo.getNodeLayout(node);
                if (nodeInfo.getEdgeCount() > 0) {
                    for (ListCell eItem = nodeInfo.firstEdgeCell(); eItem != null; eItem = eItem.next()) {
                        Edge edge = (Edge)eItem.getValue();
                        PortLayout policy = layoutInfo.getPortLayout(edge);

                        // Type 4 edges and edges with node ports at either end are left out of
                        // both counting and flag setting.
                        if (policy.getType() == 4) {
                            continue;
                        }

                        if (this.portRouter.getNodePorts(edge.source()) != null || this.portRouter.getNodePorts(edge.target()) != null) {
                            continue;
                        }

                        Node2 neighbor = edge.opposite(node);

                        NodeLayout neighbourInfo = layoutInfo.getNodeLayout(neighbor);
                        // Only neighbours whose layout type is 0, 12, 13 or 15 take part.
                        if ((neighbourInfo.getType() != 0) && (neighbourInfo.getType() != 12) && (neighbourInfo.getType() != 13) && (neighbourInfo.getType() != 15)) {
                            continue;
                        }

                        int neighborAssignment = layoutInfo.getNodeLayout(neighbor).getPosition();

                        // only neighbours already visited in this layer and free or side port constraints count
                        if (neighborAssignment >= sourceList.size() || (policy.getSourceConstraint() != null && !policy.getSourceConstraint().isAnySide() && !policy.getSourceConstraint().isRightSide() && !policy.getSourceConstraint().isLeftSide()) || (policy.getTargetConstraint() != null && !policy.getTargetConstraint().isAnySide() && !policy.getTargetConstraint().isRightSide() && !policy.getTargetConstraint().isLeftSide())) {
                            continue;
                        }

                        conflicts++;

                        // Cell of the neighbour, found by using its position as an index into the
                        // visited cells.
                        ListCell node_border = (ListCell)sourceList.get(neighborAssignment);

                        ListCell node_lItem = node_border;

                        ListCell edge_lItem = lItem;
                        // The span starts at the neighbour's own cell only when the neighbour's
                        // end is constrained to the left side; otherwise it starts one cell later.
                        // The span reaches past this node's own cell only when this node's end is
                        // constrained to the right side.
                        if (edge.source() == neighbor) {
                            if (policy.getSourceConstraint() == null || !policy.getSourceConstraint().isLeftSide()) {
                                node_lItem = node_border.next();
                            }
                            if (policy.getTargetConstraint() != null && policy.getTargetConstraint().isRightSide()) {
                                edge_lItem = edge_lItem.next();
                            }
                        } else {
                            if (policy.getTargetConstraint() == null || !policy.getTargetConstraint().isLeftSide()) {
                                node_lItem = node_border.next();
                            }
                            if (policy.getSourceConstraint() != null && policy.getSourceConstraint().isRightSide()) {
                                edge_lItem = edge_lItem.next();
                            }
                        }

                        int inCount = 0;
                        int outCount = 0;

                        // count the edges of the nodes lying between the neighbour and this node
                        while (node_lItem != edge_lItem) {
                            Node2 between = (Node2)node_lItem.getValue();
                            inCount += between.inDegree();
                            outCount += between.outDegree();

                            NodeLayout nodeAt = layoutInfo.getNodeLayout(between);
                            if (nodeAt.getEdgeCount() <= 0) {
                                node_lItem = node_lItem.next();
                                continue;
                            }

                            for (ListCell resetCell = nodeAt.firstEdgeCell(); resetCell != null; resetCell = resetCell.next()) {
                                Edge edgetoReset = (Edge)resetCell.getValue();

                                NodeLayout neighbourInfoToReset = layoutInfo.getNodeLayout(edgetoReset.opposite(between));
                                int positionOfNeighbour = neighbourInfoToReset.getPosition();
                                // Edges whose far end lies between the neighbour's position and
                                // the visited count stay inside the span and are skipped. Only
                                // edges leaving the span change the balance.
                                if ((positionOfNeighbour >= neighborAssignment) && (positionOfNeighbour <= sourceList.size())) {
                                    continue;
                                }

                                PortLayout policyOfEdgeToReset = layoutInfo.getPortLayout(edgetoReset);
                                if (policyOfEdgeToReset.isAbove()) {
                                    inCount++;
                                    if (RouterFlags.swapSides) {
                                        outCount++;
                                    }
                                } else {
                                    outCount++;
                                }
                            }

                            node_lItem = node_lItem.next();
                        }

                        // Example: inCount 3 and outCount 5 set the flag to true, and 5 against 3
                        // set it to false. Equal counts leave the flag as it was.
                        if (inCount != outCount) {
                            // The exclusion filter is asked about the original edge when the port
                            // layout records one.
                            Edge toReset = policy.getOriginalEdge() != null ? policy.getOriginalEdge() : edge;
                            if (!this.edgeFilter.isExcluded(toReset)) {
                                policy.setAbove(inCount < outCount);
                            }
                        }
                    }
                }

                // The node is recorded only after its own edges are processed, so an edge never
                // sees its own node among the visited neighbours.
                sourceList.add(lItem);
            }
        }

        return conflicts;
    }

    /**
     * Registers one horizontal segment per non-type-4 edge whose source is a node of this layer,
     * so each edge is handled once. Only edges whose above flag equals useFixedBends are taken.
     * Each segment gets a y bound derived from its end points: an upper bound in the fixed pass
     * and a lower bound in the other pass.
     */
    public void assignEdgeCoords(LayoutGraph graph,
            SegmentRouting segmentRouter,
            LayerInfo layerInfo,
            NodeLayoutMap layoutInfo,
            boolean useFixedBends,
            double maxHeight) {

        for (ListCell lItem = layerInfo.getNodes().firstCell(); lItem != null; lItem = lItem.next()) {
            Node2 node = (Node2)lItem.getValue();
            NodeLayout nodeInfo = layoutInfo.getNodeLayout(node);

            if (nodeInfo.getEdgeCount() > 0) {
                for (ListCell eItem = nodeInfo.firstEdgeCell(); eItem != null; eItem = eItem.next()) {
                    Edge edge = (Edge)eItem.getValue();
                    if (edge.source() != node) {
                        continue;
                    }

                    boolean bendFixed = isBendFixed(layoutInfo, edge);
                    if (useFixedBends != bendFixed) {
                        continue;
                    }

                    // An end that is neither side-constrained nor on a plain node leaves these at
                    // their extremes. A segment with no contributing end is therefore unbounded on
                    // that side.
                    double min = Double.MAX_VALUE;
                    double max = -Double.MAX_VALUE;

                    PortLayout policy = layoutInfo.getPortLayout(edge);
                    if (policy.getType() == 4) {
                        continue;
                    }

                    double spacing;

                    Point2 sPoint;
                    PortConstraint source = policy.getSourceConstraint();
                    // Ends constrained to side 4 or 8 take their bound from the first path point
                    // plus maxHeight, not from the node's margins.
                    if ((source != null) && ((source.getSide() == 4) || (source.getSide() == 8))) {
                        PortPath pPoints = graph.pathOf(edge);
                        sPoint = pPoints.getPoint(0);
                        if (useFixedBends) {
                            min = sPoint.y + maxHeight;
                        } else {
                            max = sPoint.y + maxHeight;
                        }
                    } else {
                        sPoint = graph.getSourcePoint(edge);
                        NodeLayout srcLayout = layoutInfo.getNodeLayout(edge.source());
                        if (useFixedBends) {
                            if (isPlainNode(srcLayout)) {
                                spacing = sideGap(layoutInfo, edge, true);
                                double maxSize = marginsOf(srcLayout).top;
                                // Example: source y 100, maxHeight 50, side gap 10 and top margin
                                // 5 give an upper bound of 135.
                                min = sPoint.y + maxHeight - spacing - maxSize;
                            }
                        } else {
                            if (isPlainNode(srcLayout)) {
                                spacing = sideGap(layoutInfo, edge, true);
                                double maxSize = marginsOf(srcLayout).bottom;
                                max = sPoint.y + spacing + maxSize;
                            }
                        }
                    }

                    Point2 tPoint;
                    PortConstraint target = policy.getTargetConstraint();
                    if ((target != null) && ((target.getSide() == 4) || (target.getSide() == 8))) {
                        PortPath pPoints = graph.pathOf(edge);
                        tPoint = pPoints.getPoint(pPoints.pointCount() - 1);
                        if (useFixedBends) {
                            // The target end is combined with Math.min for the upper bound and
                            // Math.max for the lower bound, so the tighter of the two ends wins.
                            // Example: upper bounds of 135 and 120 give 120.
                            min = Math.min(min, tPoint.y + maxHeight);
                        } else {
                            max = Math.max(max, tPoint.y + maxHeight);
                        }
                    } else {
                        tPoint = graph.getTargetPoint(edge);
                        NodeLayout tgtLayout = layoutInfo.getNodeLayout(edge.target());
                        if (useFixedBends) {
                            if (isPlainNode(tgtLayout)) {
                                spacing = sideGap(layoutInfo, edge, false);
                                double maxSize = marginsOf(tgtLayout).top;
                                min = Math.min(min, tPoint.y + maxHeight - spacing - maxSize);
                            }
                        } else if (isPlainNode(tgtLayout)) {
                            spacing = sideGap(layoutInfo, edge, false);
                            double maxSize = marginsOf(tgtLayout).bottom;
                            max = Math.max(max, tPoint.y + spacing + maxSize);
                        }
                    }

                    // The same offset is passed for both segment extents.
                    double yOffset = bendOffset(graph, layoutInfo, edge);

                    double[] ranks = new double[2];
                    this.portRouter.computePortRanks(graph, edge, (byte) 0, ranks, true, sPoint.x < tPoint.x, layoutInfo);

                    SegmentCandidate segmentCandidate = segmentRouter.addHorizontalSegment(edge, edgeThickness(edge, layoutInfo), yOffset, yOffset, ranks[0], ranks[1], sPoint.x, !useFixedBends, tPoint.x, !useFixedBends, !isUnrestricted(layoutInfo, edge), RouterFlags.diagonalLength(layoutInfo.getPortLayout(edge)));

                    // When RouterFlags.swapSides is set, the fixed pass sets both bounds. Without
                    // it, each pass sets only its own side.
                    if (useFixedBends) {
                        segmentCandidate.upperBound = min;
                        if (RouterFlags.swapSides) {
                            segmentCandidate.lowerBound = max;
                        }
                    } else {
                        segmentCandidate.lowerBound = max;
                    }
                }
            }
        }
    }

    /**
     * The cast needs every node layout passed here to be a NodeLayoutImpl; any other
     * implementation throws ClassCastException.
     */
    private static NodeMargins marginsOf(NodeLayout nodeLayout) {
        return ((NodeLayoutImpl)nodeLayout).getMargins();
    }

    /**
     * Only layout types 0 and 5 take node margins and side gaps into account in assignEdgeCoords.
     */
    private static final boolean isPlainNode(NodeLayout nodeInfo) {
        return (nodeInfo.getType() == 0) || (nodeInfo.getType() == 5);
    }

    /**
     * A reversed edge swaps its source and target gaps. This holds both for config gaps and for
     * the defaults, which give 10 at the source end and 15 at the target end of a non-reversed
     * edge.
     */
    private final double sideGap(NodeLayoutMap layoutInfo, Edge edge, boolean isSource) {
        PortLayout policy = layoutInfo.getPortLayout(edge);
        EdgeRouterConfig config = policy.getConfig();
        if (config != null) {
            if (isSource) {
                if (policy.isReversed()) {
                    return config.getTargetGap();
                }
                return config.getSourceGap();
            }
            if (policy.isReversed()) {
                return config.getSourceGap();
            }
            return config.getTargetGap();
        }
        if (isSource) {
            if (policy.isReversed()) {
                return LARGE_OFFSET;
            }
            return SMALL_OFFSET;
        }
        if (policy.isReversed()) {
            return SMALL_OFFSET;
        }
        return LARGE_OFFSET;
    }

    /**
     * The provider is queried with the graph itself as the key. The result is null when no
     * provider is registered under RouterFlags.SIZE_KEY.
     */
    private EdgeLayoutData findEdgeData(Graph graph) {
        DataProvider dpKey = graph.getDataProvider(RouterFlags.SIZE_KEY);
        if (dpKey == null) {
            return null;
        }

        return (EdgeLayoutData)dpKey.get(graph);
    }

    /**
     * The offset is the config's minimum distance, or defaultGap when there is no config. Half the
     * width from the edge data is added when either end node has type 15. Example: width 30 and
     * defaultGap 10 give 25.
     */
    protected double bendOffset(LayoutGraph coreGraph, NodeLayoutMap layoutInfo, Edge edge) {
        double xOffset = 0.0D;

        EdgeLayoutData data = findEdgeData(coreGraph);
        if (data != null) {
            byte src = layoutInfo.getNodeLayout(edge.source()).getType();
            byte tgt = layoutInfo.getNodeLayout(edge.target()).getType();
            if ((src == 15) || (tgt == 15)) {
                xOffset = data.width * 0.5D;
            }
        }

        EdgeRouterConfig config = layoutInfo.getPortLayout(edge).getConfig();
        return xOffset + (config != null ? config.getMinDistance() : this.defaultGap);
    }

    /**
     * Routes every edge in edges as a vertical segment between source and target. It then rebuilds
     * each edge's bends around the chosen x and returns the rectangle the segments occupy. An
     * empty list returns null. The port point y values are added to each box's centre, so they are
     * read as offsets from the node centre.
     */
    public Rectangle2D.Double computeBounds(LayoutGraph graph, NodeLayoutMap layoutState, Node2 source, Node2 target, List edges, double maxHeight) {

        double maxEdgeWidth = 0.0D;

        if (edges.size() <= 0) {
            return null;
        }

        NodeBox bounds1 = graph.getBox(source);
        NodeBox bounds2 = graph.getBox(target);

        // A fresh router with zero minimum gap and no preferred position, so only these edges
        // compete for x positions.
        SegmentRouting segmentRouter = new SegmentRouting(this.grid, Geometry.forGraph(graph));
        segmentRouter.setMinimumGap(0.0);
        segmentRouter.setFlexible(true);
        segmentRouter.setPreferredPosition(Double.NaN);

        double sImExTop = Double.MAX_VALUE;
        double sImExBottom = -Double.MAX_VALUE;

        for (int i = 0; i < edges.size(); i++) {
            Edge edge = (Edge)edges.get(i);

            PortPath pPoints = graph.pathOf(edge);
            // Existing bends are dropped here. The port points read below survive, and the bends
            // are rebuilt from the routing result in the second loop.
            pPoints.clear();

            double edgePixelLabels = bendOffset(graph, layoutState, edge);
            double sidegapSource = edge.source() == source ? sideGap(layoutState, edge, true) : sideGap(layoutState, edge, false);
            double sidegapTarget = edge.source() == source ? sideGap(layoutState, edge, false) : sideGap(layoutState, edge, true);

            double edgeThickness = edgeThickness(edge, layoutState);
            double[] ranks = new double[2];

            EdgeLayoutData eld = new EdgeLayoutData(0.0D, 0.0D);

            double[] ranks2 = new double[2];

            EdgeLayoutData eld2 = new EdgeLayoutData(0.0D, 0.0D);

            double yp1;
            double yp2;
            if (edge.source() == source) {
                {
                    if (this.portRouter != null) {
                        eld = this.portRouter.computePortExtent(graph, edge, (byte) 0, ranks, true, true, (byte) 2, layoutState);
                        eld2 = this.portRouter.computePortExtent(graph, edge, (byte) 0, ranks2, true, true, (byte) 1, layoutState);
                    }
                    yp1 = bounds1.getY() + bounds1.getHeight() * 0.5D + pPoints.getSourcePoint().y;
                    yp2 = bounds2.getY() + bounds2.getHeight() * 0.5D + pPoints.getTargetPoint().y;
                    double addTop;
                    double addBottom;
                    // The segment ends are pushed out by the port ranks so that the segment covers
                    // both port extents. Example: yp1 50, yp2 30, ranks {2, 4} and ranks2 {3, 6}
                    // give addTop 4 and addBottom -3, so the segment runs from 54 to 27.
                    if (yp1 >= yp2) {
                        addTop = Math.max(ranks[1], ranks2[1] - yp1 + yp2);
                        addBottom = -Math.max(ranks2[0], ranks[0] - yp1 + yp2);
                        if (RouterFlags.swapSides) {
                            addTop = -Math.max(ranks[0], ranks2[0] - yp2 + yp1);
                            addBottom = Math.max(ranks2[1], ranks[1] - yp2 + yp1);
                        }
                    } else {
                        addTop = -Math.max(ranks[0], ranks2[0] - yp2 + yp1);
                        addBottom = Math.max(ranks2[1], ranks[1] - yp2 + yp1);
                    }

                    // sImExTop and sImExBottom track the lowest and highest segment end over all
                    // edges. They become the rectangle's y and height.
                    sImExTop = Math.min(sImExTop, Math.min(yp1 + addTop, yp2 + addBottom));
                    sImExBottom = Math.max(sImExBottom, Math.max(yp1 + addTop, yp2 + addBottom));

                    PortLayout policy = layoutState.getPortLayout(edge);
                    EdgeRouterConfig config = policy.getConfig();
                    double pixelLabels = labelSize(policy);
                    // Edges drawn with diagonal corners reserve the label projection rounded up to
                    // the grid at each end; unrestricted edges reserve nothing extra.
                    double gridError = (!isUnrestricted(layoutState, edge)) ? this.grid.ceilToGrid(pixelLabels) : 0.0D;

                    SegmentCandidate candidate = segmentRouter.addVerticalSegment(edge, edgeThickness, Math.max(edgePixelLabels, eld.height) + gridError, Math.max(edgePixelLabels, eld2.height) + gridError, yp1 + addTop, true, yp2 + addBottom, false,

                    false, 0.0D);

                    candidate.lowerBound = sidegapSource;
                    candidate.penalty = 0.0D;

                    if (config != null) {
                        // Example: min length 40, vertical distance 15 and side gaps 10 and 15
                        // give a width of at least 25.
                        maxEdgeWidth = Math.max(maxEdgeWidth, Math.max(Math.max(config.getMinLength() - Math.abs(yp1 - yp2), sidegapSource), sidegapTarget));
                    }

                }
            } else {
                {
                    if (this.portRouter != null) {
                        eld = this.portRouter.computePortExtent(graph, edge, (byte) 0, ranks, true, false, (byte) 2, layoutState);
                        eld2 = this.portRouter.computePortExtent(graph, edge, (byte) 0, ranks2, true, false, (byte) 1, layoutState);
                    }
                    yp1 = bounds1.getY() + bounds1.getHeight() * 0.5D + pPoints.getTargetPoint().y;
                    yp2 = bounds2.getY() + bounds2.getHeight() * 0.5D + pPoints.getSourcePoint().y;
                    double addTop;
                    double addBottom;
                    // Mirror of the branch above for edges that run from target back to source,
                    // with the port extents swapped.
                    if (yp2 < yp1) {
                        addBottom = -Math.max(ranks[0], ranks2[0] - yp1 + yp2);
                        addTop = Math.max(ranks2[1], ranks[1] - yp1 + yp2);
                        if (RouterFlags.swapSides) {
                            addBottom = Math.max(ranks[1], ranks2[1] - yp2 + yp1);
                            addTop = -Math.max(ranks2[0], ranks[0] - yp2 + yp1);
                        }

                    } else {
                        addBottom = Math.max(ranks[1], ranks2[1] - yp2 + yp1);
                        addTop = -Math.max(ranks2[0], ranks[0] - yp2 + yp1);
                    }

                    sImExTop = Math.min(sImExTop, Math.min(yp2 + addBottom, yp1 + addTop));
                    sImExBottom = Math.max(sImExBottom, Math.max(yp2 + addBottom, yp1 + addTop));

                    PortLayout policy = layoutState.getPortLayout(edge);
                    EdgeRouterConfig config = policy.getConfig();
                    double pixelLabels = labelSize(policy);
                    double gridError = (!isUnrestricted(layoutState, edge)) ? this.grid.ceilToGrid(pixelLabels) : 0.0D;

                    SegmentCandidate candidate = segmentRouter.addVerticalSegment(edge, edgeThickness, Math.max(edgePixelLabels, eld2.height) + gridError, Math.max(edgePixelLabels, eld.height) + gridError, yp1 + addTop, true, yp2 + addBottom, false,

                    false, 0.0D);

                    candidate.lowerBound = sidegapSource;
                    candidate.penalty = 0.0D;

                    if (config != null) {
                        maxEdgeWidth = Math.max(maxEdgeWidth, Math.max(Math.max(config.getMinLength() - Math.abs(yp2 - yp1), sidegapSource), sidegapTarget));
                    }
                }

            }

        }

        // Candidates only have positions after route, so this must run before the loop below.
        segmentRouter.route();

        double xp;
        double gap;
        double gridError;

        double xImExLeft = Double.MAX_VALUE;
        double xImExRight = -Double.MAX_VALUE;

        for (int i = 0; i < edges.size(); i++) {
            Edge edge = (Edge)edges.get(i);
            PortPath pPoints = graph.pathOf(edge);

            SegmentCandidate scEdge = segmentRouter.getCandidate(edge);
            // Edges the router left without a position get no bends and do not widen the bounds.
            if ((scEdge == null) || Double.isNaN(scEdge.position)) {
                continue;

            }

            Point2 pPoint1 = pPoints.getSourcePoint();
            Point2 pPoint2 = pPoints.getTargetPoint();

            double p1;
            double p2;
            if (edge.source() == source) {
                p1 = bounds1.getY() + bounds1.getHeight() * 0.5D + pPoint1.y;
                p2 = bounds2.getY() + bounds2.getHeight() * 0.5D + pPoint2.y;
                if (RouterFlags.swapSides) {
                    p1 = bounds2.getY() + bounds2.getHeight() * 0.5D + pPoint1.y;
                    p2 = bounds1.getY() + bounds1.getHeight() * 0.5D + pPoint2.y;
                }

            } else {
                p1 = bounds2.getY() + bounds2.getHeight() * 0.5D + pPoint1.y;
                p2 = bounds1.getY() + bounds1.getHeight() * 0.5D + pPoint2.y;
            }

            // a straight edge without labels needs no bends and adds no width
            if ((p1 == p2) && (!hasLabelPorts(edge, graph))) {
                continue;

            }

            double sidegapSource = edge.source() == source ? sideGap(layoutState, edge, true) : sideGap(layoutState, edge, false);
            double sidegapTarget = edge.source() == source ? sideGap(layoutState, edge, false) : sideGap(layoutState, edge, true);

            // Each side of the segment extends by the largest of its extent, its side gap and
            // maxHeight.
            xImExLeft = Math.min(xImExLeft, scEdge.position - Math.max(scEdge.leftExtent, Math.max(sidegapSource, maxHeight)));
            xImExRight = Math.max(xImExRight, scEdge.position + Math.max(scEdge.rightExtent, Math.max(sidegapTarget, maxHeight)));

            xp = scEdge.position;

            // Unrestricted edges get two bends at xp, forming a plain vertical run.
            if (isUnrestricted(layoutState, edge)) {
                pPoints.addPoint(xp, p1);
                pPoints.addPoint(xp, p2);
                continue;
            }

            // otherwise the vertical segment is entered and left through diagonal corners
            if (edge.source() == source) {
                PortLayout policy = layoutState.getPortLayout(edge);
                gap = this.grid.ceilToGrid(labelSize(policy));
                // Example: gap 10, p1 0 and p2 50 give (xp-10, 0), (xp, 10), (xp, 40) and (xp+10,
                // 50). A span of 15 is not more than 2·gap, so it gives only (xp-7.5, 0) and
                // (xp+7.5, 15), one diagonal.
                if (scEdge.getDirection() == 2) {
                    if (p2 - p1 <= 2.0D * gap) {
                        pPoints.addPoint(xp - 0.5D * (p2 - p1), p1);
                        pPoints.addPoint(xp + 0.5D * (p2 - p1), p2);
                        continue;
                    }

                    pPoints.addPoint(xp - gap, p1);
                    pPoints.addPoint(xp, p1 + gap);
                    pPoints.addPoint(xp, p2 - gap);
                    pPoints.addPoint(xp + gap, p2);
                    continue;
                }

                if (p1 - p2 <= 2.0D * gap) {
                    pPoints.addPoint(xp - 0.5D * (p1 - p2), p1);
                    pPoints.addPoint(xp + 0.5D * (p1 - p2), p2);
                    continue;
                }

                pPoints.addPoint(xp - gap, p1);
                pPoints.addPoint(xp, p1 - gap);
                pPoints.addPoint(xp, p2 + gap);
                pPoints.addPoint(xp + gap, p2);
                continue;
            }

            // Edges that run from target to source use the same shapes with the x offsets
            // mirrored.
            PortLayout policy = layoutState.getPortLayout(edge);
            gap = this.grid.ceilToGrid(labelSize(policy));
            if (2 != scEdge.getDirection()) {
                if (p2 - p1 <= 2.0D * gap) {
                    pPoints.addPoint(xp + 0.5D * (p2 - p1), p1);
                    pPoints.addPoint(xp - 0.5D * (p2 - p1), p2);
                    continue;
                }

                pPoints.addPoint(xp + gap, p1);
                pPoints.addPoint(xp, p1 + gap);
                pPoints.addPoint(xp, p2 - gap);
                pPoints.addPoint(xp - gap, p2);
                continue;
            }

            if (p1 - p2 <= 2.0D * gap) {
                pPoints.addPoint(xp + 0.5D * (p1 - p2), p1);
                pPoints.addPoint(xp - 0.5D * (p1 - p2), p2);
                continue;
            }

            pPoints.addPoint(xp + gap, p1);
            pPoints.addPoint(xp, p1 - gap);
            pPoints.addPoint(xp, p2 + gap);
            pPoints.addPoint(xp - gap, p2);
        }

        // Example: spacing 10, left 3 and right 47 round to 0 and 50. A width of 50 leaves 10
        // modulo 20, so left moves to -10 and the width becomes 60.
        if (this.grid.isEnabled()) {
            gap = this.grid.getSpacing();
            xImExLeft = this.grid.floorToGrid(xImExLeft);
            xImExRight = this.grid.ceilToGrid(xImExRight);
            gridError = (xImExRight - xImExLeft) % (2.0D * gap);
            if (gridError != 0.0D) {
                xImExLeft -= gap;
            }

        }

        // When no edge contributed an x extent, left stays above right and the rectangle starts at
        // x 0 with width maxEdgeWidth.
        if (xImExLeft > xImExRight) {
            return new Rectangle2D.Double(0.0D, sImExTop, maxEdgeWidth, sImExBottom - sImExTop);
        }
        return new Rectangle2D.Double(xImExLeft, sImExTop, Math.max(maxEdgeWidth, xImExRight - xImExLeft), sImExBottom - sImExTop);
    }

    /**
     * True only when a port router exists and returns at least one label for the edge.
     */
    private boolean hasLabelPorts(Edge edge, LayoutGraph gr) {
        if (this.portRouter == null) {
            return false;
        }

        EdgeLabel[] labels = this.portRouter.getLabels(gr, edge);
        return (labels != null) && (labels.length > 0);
    }

    /**
     * The port layout's thickness is used when one exists; otherwise defaultThickness applies.
     */
    private double edgeThickness(Edge edge, NodeLayoutMap layoutState) {
        if ((layoutState != null) && (layoutState.getPortLayout(edge) != null)) {
            return layoutState.getPortLayout(edge).getThickness();
        }
        return this.defaultThickness;
    }

    /**
     * An edge with no port layout or no config counts as unrestricted. Otherwise one routing style
     * is picked and compared with 0. The special-neighbour check comes before the same-layer
     * check, so an edge that matches both uses the special-node style.
     */
    private boolean isUnrestricted(NodeLayoutMap layoutState, Edge edge) {
        if ((layoutState == null) || (layoutState.getPortLayout(edge) == null) || (layoutState.getPortLayout(edge).getConfig() == null)) {
            return true;
        }

        RoutingStyle style = layoutState.getPortLayout(edge).getConfig().getRoutingStyle();

        if (hasSpecialNeighbour(edge, layoutState)) {
            return style.getSpecialNodeStyle() == 0;
        }

        if (sameSlope(edge, layoutState)) {
            return style.getSameLayerStyle() == 0;
        }

        return style.getDefaultStyle() == 0;
    }

    /**
     * Without an original edge, this compares the layers of the endpoints. With one, no node of
     * either edge may have type 15, and the original edge's endpoints must share a layer.
     */
    private static boolean sameSlope(Edge edge, NodeLayoutMap layoutState) {
        Edge neighbour = layoutState.getPortLayout(edge).getOriginalEdge();
        NodeLayout node1info = layoutState.getNodeLayout(edge.source());
        NodeLayout node2info = layoutState.getNodeLayout(edge.target());
        if (neighbour == null) {
            return node1info.getLayerIndex() == node2info.getLayerIndex();
        }
        NodeLayout t1info = layoutState.getNodeLayout(neighbour.source());
        NodeLayout t2info = layoutState.getNodeLayout(neighbour.target());
        return (!isSpecialNode(node1info)) && (!isSpecialNode(node2info)) && (!isSpecialNode(t1info)) && (!isSpecialNode(t2info)) && (t1info.getLayerIndex() == t2info.getLayerIndex());
    }

    /**
     * Returns false for null, because hasSpecialNeighbour passes null layouts when there is no
     * original edge.
     */
    private static boolean isSpecialNode(NodeLayout nodeInfo) {
        if (nodeInfo == null) {
            return false;
        }
        return nodeInfo.getType() == 15;
    }

    /**
     * True when either endpoint has type 8 or 9, or when any of up to four nodes has type 15: the
     * two endpoints and the original edge's two ends.
     */
    private static boolean hasSpecialNeighbour(Edge edge, NodeLayoutMap layoutState) {
        NodeLayout node1info = layoutState.getNodeLayout(edge.source());
        NodeLayout node2info = layoutState.getNodeLayout(edge.target());
        Edge neighbour = layoutState.getPortLayout(edge).getOriginalEdge();
        NodeLayout t1info = neighbour == null ? null : layoutState.getNodeLayout(neighbour.source());
        NodeLayout t2info = neighbour == null ? null : layoutState.getNodeLayout(neighbour.target());
        return (node1info.getType() == 8) || (node1info.getType() == 9) || (node2info.getType() == 8) || (node2info.getType() == 9) || (isSpecialNode(node1info)) || (isSpecialNode(node2info)) || (isSpecialNode(t1info)) || (isSpecialNode(t2info));
    }

    /**
     * Walks each layer that is not of type 1 from left to right. Nodes of types 0, 12, 13, 15 and
     * 17 take part. For each edge to an already passed neighbour, this node's end gets port side 8
     * and the neighbour's end gets side 4, and each new constraint keeps the strong flag of the
     * constraint it replaces. Positions are compared with the running index, so they are expected
     * to follow the node list order.
     */
    public void assignSides(LayoutGraph topology, Layers layerList, NodeLayoutMap nodeMetrics, RouteListener bendRoute) {
        for (int currentLayer = 0; currentLayer < layerList.layerCount(); currentLayer++) {
            LayerInfo layerInfo = layerList.getLayer(currentLayer);
            if (layerInfo.getType() != 1) {
                int currentInLayerIndex = 0;
                int inLayerIndex = -1;

                for (ListCell lItem = layerInfo.getNodes().firstCell(); lItem != null; lItem = lItem.next()) {
                    Node2 node = (Node2)lItem.getValue();
                    NodeLayout nodeAt = nodeMetrics.getNodeLayout(node);
                    boolean addedEdge = false;

                    if (nodeAt.getType() == 0 || nodeAt.getType() == 12 || nodeAt.getType() == 13 || nodeAt.getType() == 15 || nodeAt.getType() == 17) {
                        for (ListCell eItem = nodeAt.firstEdgeCell(); eItem != null; eItem = eItem.next()) {
                            Edge edge = (Edge)eItem.getValue();

                            PortLayout policy = nodeMetrics.getPortLayout(edge);
                            Edge finalEdge = policy.getOriginalEdge() != null ? policy.getOriginalEdge() : edge;
                            if (this.edgeFilter.isExcluded(finalEdge)) {
                                continue;
                            }

                            Node2 neighbour = edge.opposite(node);

                            // only neighbours left of this node and right of the last assigned one
                            if ((nodeMetrics.getNodeLayout(neighbour).getPosition() >= currentInLayerIndex) || (inLayerIndex > nodeMetrics.getNodeLayout(neighbour).getPosition())) {
                                continue;
                            }

                            PortLayout policyToAssign = nodeMetrics.getPortLayout(edge);

                            boolean isSourceNode = edge.source() == node;

                            PortConstraint constraintTarget;
                            PortConstraint constraintSource;
                            if (isSourceNode) {
                                constraintSource = policyToAssign.getSourceConstraint();
                                constraintTarget = policyToAssign.getTargetConstraint();
                                if (RouterFlags.swapSides) {
                                    constraintSource = policyToAssign.getTargetConstraint();
                                    constraintTarget = policyToAssign.getSourceConstraint();
                                }
                            } else {
                                constraintSource = policyToAssign.getTargetConstraint();
                                constraintTarget = policyToAssign.getSourceConstraint();
                            }

                            // Sides are assigned only when this node's end allows any or the left
                            // side and the neighbour's end allows any or the right side; other
                            // constraints stay untouched.
                            if (((constraintSource == null) || (constraintSource.isAnySide()) || (constraintSource.isLeftSide())) && ((constraintTarget == null) || (constraintTarget.isAnySide()) || (constraintTarget.isRightSide()))) {
                                bendRoute.clearPortConstraints(edge);
                                if (isSourceNode) {
                                    bendRoute.setPortConstraint(edge, true, PortConstraint.create((byte) 8, (constraintSource != null) && (constraintSource.isStrong())));

                                    bendRoute.setPortConstraint(edge, false, PortConstraint.create((byte) 4, (constraintTarget != null) && (constraintTarget.isStrong())));

                                    if (RouterFlags.swapSides) {
                                        bendRoute.setPortConstraint(edge, false, PortConstraint.create((byte) 8, (constraintSource != null) && (constraintSource.isStrong())));

                                        bendRoute.setPortConstraint(edge, true, PortConstraint.create((byte) 4, (constraintTarget != null) && (constraintTarget.isStrong())));

                                    }

                                } else {
                                    bendRoute.setPortConstraint(edge, false, PortConstraint.create((byte) 8, (constraintSource != null) && (constraintSource.isStrong())));

                                    bendRoute.setPortConstraint(edge, true, PortConstraint.create((byte) 4, (constraintTarget != null) && (constraintTarget.isStrong())));

                                }
                                addedEdge = true;
                            }
                        }
                    }

                    // A type 0 node moves the boundary even when none of its edges was assigned.
                    if ((nodeAt.getType() == 0) || (addedEdge)) {
                        inLayerIndex = currentInLayerIndex;
                    }

                    currentInLayerIndex++;
                }
            }
        }
    }

    /**
     * Writes the final path of each edge that assignEdgeCoords registered, for the same
     * source-in-layer and fixed-flag selection. The edge is unhidden so its path can be edited and
     * is hidden again before the next edge. Unrestricted edges get an orthogonal route at the
     * routed y. The others get diagonal corners shaped by the segment's start and end relative to
     * its bounds.
     */
    public void assignLabelOffsets(LayoutGraph graph, SegmentRouting routing, LayerInfo layerInfo, NodeLayoutMap layoutInfo, boolean useFixedBends, double maxHeight) {

        for (ListCell lItem = layerInfo.getNodes().firstCell(); lItem != null; lItem = lItem.next()) {
            Node2 node = (Node2)lItem.getValue();
            NodeLayout nodeInfo = layoutInfo.getNodeLayout(node);

            if (nodeInfo.getEdgeCount() > 0) {
                for (ListCell eItem = nodeInfo.firstEdgeCell(); eItem != null; eItem = eItem.next()) {
                    Edge edge = (Edge)eItem.getValue();
                    if (edge.source() != node) {
                        continue;
                    }

                    boolean bendFixed = isBendFixed(layoutInfo, edge);
                    if (useFixedBends != bendFixed) {
                        continue;
                    }

                    graph.unhide(edge);
                    PortPath pPoints = graph.pathOf(edge);

                    PortLayout policy = layoutInfo.getPortLayout(edge);
                    // Type 4 edges were not registered in assignEdgeCoords, so they are only
                    // hidden again.
                    if (policy.getType() == 4) {
                        graph.hide(edge);
                        continue;
                    }

                    PortConstraint source = policy.getSourceConstraint();
                    boolean sourceConstrained = (source != null) && ((source.getSide() == 4) || (source.getSide() == 8));

                    PortConstraint target = policy.getTargetConstraint();
                    boolean targetConstrained = (target != null) && ((target.getSide() == 4) || (target.getSide() == 8));

                    double x1;
                    double y1;
                    double val;
                    double x2;
                    double y2;

                    if (isUnrestricted(layoutInfo, edge)) {

                        if (sourceConstrained) {
                            x1 = pPoints.getPoint(0).x;
                            pPoints.setPoint(0, x1, graph.getSourcePoint(edge).y + maxHeight);
                            if (RouterFlags.swapSides) {
                                x1 = graph.getSourcePoint(edge).x;
                            }
                        } else {
                            x1 = graph.getSourcePoint(edge).x;
                        }

                        // A constrained target end reuses the last existing point as a bend at the
                        // routed y, then drops to the port at target y plus maxHeight.
                        if (targetConstrained) {
                            x2 = pPoints.getPoint(pPoints.pointCount() - 1).x;
                            pPoints.setPoint(pPoints.pointCount() - 1, x1, routing.getSegmentPosition(edge));

                            pPoints.addPoint(x2, routing.getSegmentPosition(edge));
                            pPoints.addPoint(x2, graph.getTargetPoint(edge).y + maxHeight);
                        } else {
                            x2 = graph.getTargetPoint(edge).x;

                            pPoints.addPoint(x1, routing.getSegmentPosition(edge));
                            pPoints.addPoint(x2, routing.getSegmentPosition(edge));
                        }
                    } else {

                        x1 = sourceConstrained ? (pPoints.getPoint(0)).x : graph.getSourcePoint(edge).x;
                        x2 = targetConstrained ? (pPoints.getPoint(pPoints.pointCount() - 1)).x : graph.getTargetPoint(edge).x;

                        double labels = labelSize(layoutInfo.getPortLayout(edge));

                        SegmentCandidate scEdge = routing.getCandidate(edge);

                        boolean subtractOffsets = scEdge.getDirection() == 0;

                        // Example: position 100, start 30 and startBound 20 give startY 90 when
                        // the direction is 0, and 110 otherwise.
                        double startY = subtractOffsets ? (scEdge.position - (scEdge.start - scEdge.startBound)) : (scEdge.position + (scEdge.start - scEdge.startBound));

                        double endY = subtractOffsets ? (scEdge.position - (scEdge.endBound - scEdge.end)) : (scEdge.position + (scEdge.endBound - scEdge.end));

                        pPoints.clear();

                        // Whichever end has the smaller x gets startY, matching the left-to-right
                        // order of the segment's start and end.
                        y1 = ((x1 < x2) ? startY : endY);
                        y2 = ((x1 < x2) ? endY : startY);

                        if (sourceConstrained) {
                            val = graph.getSourcePoint(edge).y + maxHeight;

                            boolean entering = source.getSide() == 4;

                            double gap = Math.abs(val - y1);

                            // Example: val 200, y1 170 and labels 10 give a gap of 30, which is
                            // more than 10, so a full diagonal corner of 10 is drawn. A gap of 6
                            // would shorten the corner to 6.
                            if (gap > labels) {
                                pPoints.addPoint(entering ? x1 - labels : x1 + labels, val);
                                pPoints.addPoint(x1, subtractOffsets ? val + labels : val - labels);
                                pPoints.addPoint(x1, y1);
                            } else {

                                pPoints.addPoint(entering ? x1 - gap : x1 + gap, val);

                                if (x1 < x2 == !entering) {
                                    pPoints.addPoint(x1, y1);
                                    if (RouterFlags.swapSides) {
                                        pPoints.addPoint(x1, y1);
                                    }
                                }
                            }
                        } else {
                            pPoints.addPoint(x1, y1);
                        }

                        // The horizontal run at the routed position, from the segment's left end
                        // to its right end.
                        pPoints.addPoint((x1 < x2) ? scEdge.start : scEdge.end, scEdge.position);
                        pPoints.addPoint((x1 < x2) ? scEdge.end : scEdge.start, scEdge.position);

                        if (targetConstrained) {
                            val = graph.getTargetPoint(edge).y + maxHeight;

                            boolean entering = target.getSide() == 8;

                            double gap = Math.abs(val - y2);

                            // Same corner rule as at the source end, drawn in reverse order toward
                            // the target port.
                            if (gap > labels) {
                                pPoints.addPoint(x2, y2);
                                pPoints.addPoint(x2, subtractOffsets ? val + labels : val - labels);
                                pPoints.addPoint(entering ? x2 + labels : x2 - labels, val);
                            } else {
                                if (x1 < x2 == !entering) {
                                    pPoints.addPoint(x2, y2);
                                }

                                pPoints.addPoint(entering ? x2 + gap : x2 - gap, val);
                                if (RouterFlags.swapSides) {
                                    pPoints.addPoint(x2, y2);
                                }

                            }
                        } else {
                            pPoints.addPoint(x2, y2);
                        }
                    }

                    graph.hide(edge);
                }
            }
        }
    }

    /**
     * The fixed flag is the port layout's above flag, the same flag countConflicts sets.
     */
    public boolean isBendFixed(NodeLayoutMap layoutState, Edge edge) {
        return layoutState.getPortLayout(edge).isAbove();
    }

    /**
     * Returns the field itself, so changes made through it affect later calls to
     * processRegisteredEdges.
     */
    public EdgeList getSameLayerEdges() {
        return this.sameLayerEdges;
    }

    public double getDefaultGap() {
        return this.defaultGap;
    }

    public void setDefaultGap(double gap) {
        this.defaultGap = gap;
    }

    // projection of the diagonal corner segment onto one axis
    private static double labelSize(PortLayout policy) {
        return RouterFlags.diagonalLength(policy) / SQRT2;
    }
}

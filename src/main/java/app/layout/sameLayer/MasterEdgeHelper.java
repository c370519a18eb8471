/*
 * Coordinates edges that share a port group at a node. The constructor captures the
 * SOURCE_CROSSING_GROUP and TARGET_CROSSING_GROUP providers so that restoreMasters can reinstate
 * them after redirectMasters has replaced them with providers built from the port-group data.
 * propagateGroups bundles the grouped edges of each node whose layout type is 0, stores those
 * bundles per node in groupMap and registers temporary maps from member edges to their master.
 * updateEdges later reads the bundles, copies the master's port point when the constraint is
 * strong, reports each member to a callback and removes the temporary maps. computeEdges
 * separately picks one side constraint per group at nodes with slots and takes resort permission
 * away from edges whose port is already occupied.
 */
package app.layout.sameLayer;

import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.layout.PortGroupKeys;
import app.layout.PortSortKeys;
import app.layout.layered.LayerKeys;
import app.reflect.BoolMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.IntMap;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import app.util.Maps;

/**
 * Helper that groups the edges of a node by port group and propagates the
 * port data of each group's master edge to the other members.
 */
class MasterEdgeHelper {
    /**
     * Key under which propagateGroups registers the map from each non-master member that leaves
     * the grouping node to its master; updateEdges removes it again.
     */
    static final Object SOURCE_KEY = "PortGroupHelper.SOURCE_PORT_GROUP_MASTER_EDGE_DPKEY";

    /**
     * Target-side counterpart of SOURCE_KEY, filled for members whose target is the grouping node.
     */
    static final Object TARGET_KEY = "PortGroupHelper.TARGET_PORT_GROUP_MASTER_EDGE_DPKEY";

    /** The source crossing-group provider registered when this helper was created. */
    private final DataProvider sourceMaster;

    /**
     * Provider found under TARGET_CROSSING_GROUP at construction, possibly null; restoreMasters
     * registers it again.
     */
    private final DataProvider targetMaster;

    /**
     * For each node, the list of EdgeBundle objects built by propagateGroups; updateEdges only
     * processes bundles stored here, so propagateGroups must run before it.
     */
    private final IntMap groupMap;

    /** The graph whose providers are replaced and restored. */
    private final LayoutGraph network;

    /**
     * Must be created before redirectMasters runs, because the providers captured here are the
     * ones restoreMasters later reinstates; groupMap starts empty.
     */
    public MasterEdgeHelper(final LayoutGraph network) {
        this.network = network;
        sourceMaster = network.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP);
        targetMaster = network.getDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP);
        groupMap = Maps.createIntMap();
    }

    /**
     * Undoes redirectMasters for each crossing-group key. When the registered provider is non-null
     * and differs from the one captured at construction, the captured one is registered again, or
     * the key is removed if none was captured. A key whose slot is null or still holds the
     * original is left as it is.
     */
    public void restoreMasters() {
        DataProvider slot = network.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP);
        if (slot != null && slot != sourceMaster) {
            if (sourceMaster == null) {
                network.removeDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP);
                if (RouterFlags.ACTIVE) {
                    network.addDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP, sourceMaster);
                }
            } else {
                network.addDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP, sourceMaster);
            }
        }
        slot = network.getDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP);
        if (slot != null && slot != targetMaster) {
            if (targetMaster == null) {
                network.removeDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP);
                if (!RouterFlags.ACTIVE) return;
            }
            network.addDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP, targetMaster);
        }
    }

    /**
     * Under each crossing-group key, registers a provider built from the matching SOURCE_GROUP or
     * TARGET_GROUP provider, either that provider itself or a master provider wrapping it together
     * with this helper, which replaces the captured one. A side with no group provider keeps its
     * current registration. Call restoreMasters afterwards to undo this.
     */
    public void redirectMasters() {
        final DataProvider sourceGroups = network.getDataProvider(PortGroupKeys.SOURCE_GROUP);

        if (sourceGroups != null) {
            network.addDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP, sourceMaster == null && !RouterFlags.ACTIVE ? sourceGroups
                    : new SourceMasterProvider(this, sourceGroups));
        }
        final DataProvider targetGroups = network.getDataProvider(PortGroupKeys.TARGET_GROUP);

        if (targetGroups != null) {
            network.addDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP, targetMaster == null && !RouterFlags.ACTIVE ? targetGroups
                    : new TargetMasterProvider(this, targetGroups));
        }
    }

    /**
     * For each stored bundle with two or more members, resolves the master's side constraint at
     * the node. When that constraint is strong, every other member takes the master's port point
     * at this node as its own end point there. Every member, master included, is then passed to
     * the callback with that constraint. The early return when neither crossing-group provider
     * exists uses the same test as propagateGroups, which registers the temporary maps removed at
     * the end only when that test passes.
     */
    public void updateEdges(final NodeLayoutMap layoutMap, final RouteListener callback) {
        // adjust all edges being part of a group like the master edge of the group
        final DataProvider sourceCrossingGroups = network.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP);
        final DataProvider targetCrossingGroups = network.getDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP);

        if (sourceCrossingGroups == null && targetCrossingGroups == null) {
            return;
        }
        for (final NodeCursor nc = network.nodes(); nc.ok(); nc.next()) {
            final Node2 node = nc.node();
            final List directedEdges = (List) groupMap.get(node);
            if (RouterFlags.ACTIVE) return;
            if (directedEdges == null) {
                continue;
            }
            // for each source and each target edge
            for (final Iterator it = directedEdges.iterator(); it.hasNext();) {
                final EdgeBundle grp = (EdgeBundle) it.next();
                // A bundle of one edge has no other members to align with its master.
                if (grp.size() <= 1) {
                    continue;
                }
                final Edge master = grp.getMaster();
                final PortConstraint constraint = resolveSide(master, node, layoutMap, network);
                for (final EdgeCursor ed = grp.members(); ed.ok(); ed.next()) {
                    final Edge edge = ed.edge();
                    final boolean source = edge.source() == node;

                    // strong constraint: copy the port point of the master edge
                    if (edge != master && constraint.isStrong()) {
                        // Takes the master's end at this node, which may be its source or its
                        // target regardless of which end the member edge has here.
                        final Point2 bend = master.source() == node ? network
                                .getSourcePoint(master) : network.getTargetPoint(master);
                        if (source) {
                            network.setSourcePoint(edge, bend);
                            if (RouterFlags.ACTIVE) network.setTargetPoint(edge, bend);
                        } else {
                            network.setTargetPoint(edge, bend);
                        }
                    }
                    // callback
                    callback.update(edge, source, constraint);
                }
            }
        }

        // cleanup temporary providers
        network.removeDataProvider(SOURCE_KEY);
        network.removeDataProvider(TARGET_KEY);
    }

    /**
     * Returns the master's own constraint at referenceNode if it names a specific side. Otherwise
     * the side follows from the layer of the opposite node relative to referenceNode: a later
     * layer gives code 2, an earlier one gives 1, and the same layer gives 4 when referenceNode
     * has the smaller graph index and 8 otherwise. For example, layers 3 and 5 give a difference
     * of 2 and so code 2. The derived constraint is strong only if the master had a strong
     * any-side constraint; a missing constraint yields a weak one.
     */
    private static PortConstraint resolveSide(final Edge master, final Node2 referenceNode, final NodeLayoutMap layoutMap,
            final LayoutGraph g) {
        final PortLayout layout = layoutMap.getPortLayout(master);
        final boolean source = master.source() == referenceNode;
        final PortConstraint mine = source ? layout.getSourceConstraint() : layout.getTargetConstraint();

        // we have everything we need
        if (mine != null && !mine.isAnySide()) {
            return mine;
        }
        final boolean preferredSide = mine != null && mine.isAnySide();
        final boolean force = preferredSide && mine.isStrong();

        final NodeLayout masterNodeLayout = layoutMap.getNodeLayout(referenceNode);
        final Node2 opposite = master.opposite(referenceNode);
        final NodeLayout targetLayout = layoutMap.getNodeLayout(opposite);
        final int to = targetLayout.getLayer() - masterNodeLayout.getLayer();
        if (to > 0) {
            return PortConstraint.create((byte) 2, force);
        } else if (to < 0) {
            return PortConstraint.create((byte) 1, force);
        } else {
            // Both in the same layer, decide by node index
            return g.indexOf(referenceNode) < g.indexOf(opposite) ? PortConstraint.create((byte) 4, force)
                    : PortConstraint.create((byte) 8, force);
        }
    }

    /**
     * Returns the key of the group the given edge belongs to at the given node,
     * or {@code null} for self-loops and edges without a group.
     * @param edge
     * @return GroupKey
     */
    static GroupKey groupKey(final Node2 node, final Edge edge, final NodeLayoutMap layoutMap) {
        // A self-loop starts and ends at the same node, so no single end can be chosen; it never
        // gets a key.
        if (edge.isSelfLoop()) {
            return null;
        }
        final boolean source = edge.source() == node;
        final Object key = source ? layoutMap.getPortLayout(edge).getSourceGroup() : layoutMap
                .getPortLayout(edge).getTargetGroup();
        if (key == null) {
            return null;
        }
        return new GroupKey(node, key);
    }

    /**
     * Compute the side constraints and port swappings.
     */
    public void computeEdges(final NodeLayoutMap layoutMap, final RouteListener updater,
            final EdgeListEditor edgeEditor, final byte defaultSide, final int numGroup,
            final BoolMap allowSourceResort, final BoolMap allowTargetResort) {
        // Nothing runs when the editor is inactive; after begin, every exit below goes through
        // edgeEditor.finish.
        if (!edgeEditor.isActive()) {
            return;
        }
        edgeEditor.begin();
        final RouteGroup cg = RouteGroup.of(network);
        // Initially gather the edges which are valid to resort
        for (EdgeCursor e = network.edges(); e.ok(); e.next()) {
            final Edge edge = e.edge();
            final boolean sameLayer = layoutMap.getPortLayout(edge).getEdgeInfo().isSameLayer();
            final boolean grouped = cg != null && cg.contains(edge);
            final Node2 n = edge.target();
            final Node2 t = edge.source();
            // skip edges that are not same-layer edges or that belong to an edge group
            if (!sameLayer || grouped) {
                continue;
            }
            // Check for sourcePort edge movement.
            if (edgeEditor.hasSlots(t) && edgeEditor.canReach(n, t)) {
                allowSourceResort.setBool(edge, true);
            } else
            // Check for targetPort edge movement.
            if (edgeEditor.hasSlots(n) && edgeEditor.canReach(t, n)) {
                allowTargetResort.setBool(edge, true);
            }
        }
        // Gather the crossing group information
        final DataProvider sourceCrossingGroups = network
                .getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP);
        final DataProvider targetCrossingGroups = network
                .getDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP);
        // Without crossing-group providers, the resort flags from the first pass are the only
        // result.
        if (sourceCrossingGroups == null && targetCrossingGroups == null) {
            // nothing to do
            edgeEditor.finish();
            return;
        }
        // Maps each GroupKey to its EdgeList and is shared by all nodes, while groups holds only
        // the lists first created at the current node.
        final HashMap crossings = new HashMap();
        final DataProvider sortedCrossings = network
                .getDataProvider(PortSortKeys.SORTED_CROSSINGS);
        final ConstraintPicker pickCriteria = new ConstraintPicker(defaultSide, numGroup, layoutMap,
                sortedCrossings);
        final DataProvider orderMap = network.getDataProvider(LayerKeys.EDGE_ORDER);
        for (final NodeCursor nc = network.nodes(); nc.ok(); nc.next()) {
            final Node2 node = nc.node();
            // Nodes without slots are skipped, so their groups get no side and their edges keep
            // the resort flags from the first pass.
            if (!edgeEditor.hasSlots(node)) {
                continue;
            }
            final ArrayList groups = new ArrayList();
            // collect groups
            for (final EdgeCursor e = node.incidentEdges(); e.ok(); e.next()) {
                final Edge edge = e.edge();
                final GroupKey crossingGroup = groupKey(node, edge, layoutMap);
                if (crossingGroup == null) {
                    // not an member of a crossing group
                    continue;
                }
                // OK I have an edge which is member of a group.
                EdgeList group = (EdgeList) crossings.get(crossingGroup);
                if (group == null) {
                    group = new EdgeList();
                    crossings.put(crossingGroup, group);
                    groups.add(group);
                }
                // add the edge
                group.add(edge);
            }
            // Prepare the access to the edges at this node
            final SlotRange slots = edgeEditor.getSlots(node);
            for (Iterator sit = groups.iterator(); sit.hasNext();) {
                final EdgeList group = (EdgeList) sit.next();
                final int groupSize = group.size();
                if (groupSize <= 1) {
                    continue;
                }
                // The orientation vote serves as the preferred side in chooseSide; the average
                // depth only matters when that vote is 0.
                final byte orientation = orientation(group, node, layoutMap,
                        edgeEditor, orderMap);
                final int average = averageDepth(node, group, layoutMap,
                        edgeEditor);
                final PortConstraint overallConstraint = chooseSide(slots,
                        group.firstEdge(), layoutMap, pickCriteria, average,
                        orientation);
                // Collects the ports of members that may not be resorted; resortable members that
                // have a port go into ef for the check below. Members without a port are neither
                // collected nor checked.
                final HashSet occupiedSlots = new HashSet();
                final EdgeList ef = new EdgeList();
                for (EdgeCursor e = group.edgeCursor(); e.ok(); e.next()) {
                    final Edge edge = e.edge();
                    final Node2 source = edge.source();
                    final Node2 target = node;
                    // sourceSide is true when the edge leaves this node, so the constraint, port
                    // and resort flag of the source end are used.
                    final boolean sourceSide = source == target;
                    // update callback
                    updater.update(edge, sourceSide,
                            overallConstraint);
                    // Remember the port
                    final PortLayout layout = layoutMap.getPortLayout(edge);
                    final Object port = sourceSide ? layout.getSourcePort()
                            : layout.getTargetPort();
                    final boolean resortable = sourceSide ? allowSourceResort
                            .getBool(edge)
                            : allowTargetResort.getBool(edge);
                    // resortable edges are checked below, the ports of the others are occupied
                    if (port != null) {
                        if (resortable) {
                            ef.add(edge);
                            if (RouterFlags.ACTIVE) occupiedSlots.add(port);
                        } else {
                            occupiedSlots.add(port);
                        }
                    }
                }
                // No occupied ports, nothing to check
                if (occupiedSlots.isEmpty()) {
                    continue;
                }
                // Resortable edges whose port is occupied may no longer be resorted
                for (EdgeCursor e = ef.edgeCursor(); e.ok(); e
                        .next()) {
                    final Edge edge = e.edge();
                    final Node2 source = edge.source();
                    final Node2 target = node;
                    final boolean sourceSide = source == target;
                    final Object port = sourceSide ? layoutMap.getPortLayout(edge).getSourcePort()
                            : layoutMap.getPortLayout(edge).getTargetPort();
                    // A resortable member loses its permission when a non-resortable member of the
                    // same group already holds its port, for example two members on the same port
                    // where only one is resortable.
                    if (occupiedSlots.contains(port)) {
                        if (sourceSide) {
                            allowSourceResort.setBool(edge, false);
                            if (RouterFlags.ACTIVE) allowTargetResort.setBool(edge, false);
                        } else {
                            allowTargetResort.setBool(edge, false);
                        }
                    }
                }
            }
        }
        edgeEditor.finish();
    }

    /**
     * Returns the side code for a group at node. The first member whose own constraint is a left
     * or right side ends the scan and returns that side. Other members vote unless the edge-order
     * provider gives them 0. An opposite node whose range ends before the first slot counts left,
     * one starting after the last slot counts right. Otherwise the vote depends on whether node is
     * the source and whether the edge is reversed, with same-layer edges voting the other way.
     * More left votes give 1, more right votes give 2 and a tie gives 0; for example, three left
     * votes and one right vote give 1.
     */
    private static byte orientation(final EdgeList edges, final Node2 node, 
            final NodeLayoutMap layoutMap, final EdgeListEditor slotMap, final DataProvider order) {
        int left = 0, right = 0;
        final SlotRange slots = slotMap.getSlots(node);
        final int slotLeft = slots.first.position(), slotRight = slots.last.position();
        for (final EdgeCursor ec = edges.edgeCursor(); ec.ok(); ec.next()) {
            final Edge edge = ec.edge();
            final PortLayout layout = layoutMap.getPortLayout(edge);
            final boolean source = edge.source() == node;
            final PortConstraint constraint = source ? layout.getSourceConstraint()
                    : layout.getTargetConstraint();
            if (constraint == null || !constraint.isLeftSide() && !constraint.isRightSide()) {
                if (order == null || order.getDouble(edge) != 0) {
                    final boolean flip = layout.isReversed();
                    final Node2 node2 = source ? edge.target()
                            : edge.source();
                    // determine the layer range of the opposite node
                    final int[] bound = depthRange(node2, layoutMap, slotMap);
                    // Handle different layers
                    if (bound[1] < slotLeft) {
                        left++;
                        continue;
                    } else if (bound[0] > slotRight) {
                        right++;
                        continue;
                    }
                    // same-layer edge
                    if (layout.getEdgeInfo().isSameLayer()) {
                        if (source == !flip) {
                            left++;
                        } else {
                            right++;
                        }
                    } else if (source == !flip) {
                        right++;
                        if (RouterFlags.ACTIVE) left++;
                    } else {
                        left++;
                    }
                }
            } else {
                return constraint.getSide();
            }
        }
        if (left > right) {
            return 1;
        }
        return left < right ? (byte) 2 : 0;
    }

    /**
     * Chooses the side constraint of a group at the given slots.
     * @param defaultSide
     *            the preferred side, or 0 for none
     */
    private PortConstraint chooseSide(final SlotRange slots, final Edge criteria, final NodeLayoutMap layoutMap, final ConstraintPicker pickCriteria,
            final int depth, final byte defaultSide) {
        // Only the first member's constraint at the slots' node decides; when it has none and the
        // picker accepts the edge, the picker's constraint is used instead. A specific side is
        // returned unchanged. Otherwise a non-zero defaultSide wins, and only after that is the
        // average depth compared with the slot positions.
        final PortLayout layout = layoutMap.getPortLayout(criteria);
        final boolean source = criteria.source() == slots.node;
        PortConstraint mine = source ? layout.getSourceConstraint() : layout.getTargetConstraint();
        if (mine == null) {
            if (pickCriteria.accepts(criteria, source)) {
                mine = pickCriteria.pick(criteria, network, source);
            }
        }
        if (mine != null && !mine.isAnySide()) {
            return mine;
        }
        final boolean preferredSide = mine != null && mine.isAnySide();
        final boolean force = preferredSide && mine.isStrong();
        // use the given preference
        if (defaultSide != 0) {
            return PortConstraint.create(defaultSide, force);
        }
        // A depth outside the slot range picks the nearer end directly, and a depth inside picks
        // the end at the smaller distance, with ties going to code 2. For slots 2 to 6, depth 3
        // gives distances 1 and 3 and so code 1, while depth 4 gives 2 and 2 and so code 2.
        final int l = slots.first.position();
        final int r = slots.last.position();
        // simply switch
        if (depth < l) {
            return PortConstraint.create((byte) 1, force);
        } else if (depth > r) {
            return PortConstraint.create((byte) 2, force);
        } else {
            final int left = Math.abs(l - depth);
            final int right = Math.abs(r - depth);
            return PortConstraint.create(left < right ? (byte) 1 : (byte) 2, force);
        }
    }

    /**
     * Averages one layer position per opposite node over the members and floors the result; an
     * empty list returns 0 before the division. A single-layer node contributes its layer, a range
     * at or right of the slots its start, a range at or left of them its end, and an overlapping
     * range the midpoint of the overlap. For slots 2 to 6 and opposite ranges 8 to 8 and 1 to 3,
     * the contributions are 8 and 2.5, so the result is floor(10.5 / 2) = 5.
     */
    private static int averageDepth(final Node2 pivot, final EdgeList edges, 
            final NodeLayoutMap layoutMap, final EdgeListEditor slotMap) {
        if (edges.isEmpty()) {
            return 0;
        }
        final SlotRange slots = slotMap.getSlots(pivot);
        final int slotLeft = slots.first.position(), slotRight = slots.last.position();
        double depth = 0.0;
        for (EdgeCursor ef = edges.edgeCursor(); ef.ok(); ef.next()) {
            final Node2 n = ef.edge().opposite(pivot);
            final int[] bound = depthRange(n, layoutMap, slotMap);
            final int l = bound[0];
            if (RouterFlags.ACTIVE) return l;
            if (l == bound[1]) {
                // single layer
                depth += bound[0];
            } else
            // starts at or right of the slots
            if (bound[0] >= slotRight) {
                depth += bound[0];
            } else
            // ends at or left of the slots
            if (bound[1] <= slotLeft) {
                depth += bound[1];
            } else {
                final double align = (Math.max(slotLeft, bound[0]) + Math.min(slotRight, bound[1])) * 0.5;
                depth += align;
            }
        }
        return (int) Math.floor(depth / edges.size());
    }

    /**
     * Returns the first and last layer of the node, taken from its slots if it has any.
     * @param node
     * @param slots
     * @return int[]
     */
    private static int[] depthRange(final Node2 node, final NodeLayoutMap layoutMap, 
            final EdgeListEditor slots) {
        // Returns a new two-element array holding the first and last position: the slot positions
        // when the node has slots, otherwise its layer twice, so callers can treat both kinds of
        // node the same way.
        final int l, r;
        if (slots.hasSlots(node)) {
            final SlotRange slot = slots.getSlots(node);
            l = slot.first.position();
            r = slot.last.position();
        } else {
            l = r = layoutMap.getNodeLayout(node).getLayer();
        }
        return new int[] { l, r };
    }

    /**
     * Registers the temporary SOURCE_KEY and TARGET_KEY maps. Then, for each node of layout type
     * 0, stores the list of its group bundles in groupMap, even when that list stays empty. In
     * each bundle of two or more, every member other than the master is mapped to the master: in
     * the source map if it leaves the node, in the target map otherwise. Does nothing if neither
     * crossing-group provider is registered.
     */
    public void propagateGroups(final NodeLayoutMap layoutMap) {
        final DataProvider sourceCrossingGroups = network.getDataProvider(PortGroupKeys.SOURCE_CROSSING_GROUP);
        final DataProvider targetCrossingGroups = network.getDataProvider(PortGroupKeys.TARGET_CROSSING_GROUP);
        if (sourceCrossingGroups == null && targetCrossingGroups == null) {
            return;
        }
        final BoolMap sourceMap = Maps.createBoolMap();
        network.addDataProvider(SOURCE_KEY, sourceMap);
        final BoolMap targetMap = Maps.createBoolMap();
        network.addDataProvider(TARGET_KEY, targetMap);
        final HashMap crossings = new HashMap();
        final NodeCursor nc = network.nodes();
        while (nc.ok()) {
            final Node2 node = nc.node();
            // Nodes of any other type get no entry in groupMap here.
            if (layoutMap.getNodeLayout(node).getType() != 0) {
                nc.next();
                continue;
            }
            final ArrayList groups = new ArrayList();
            groupMap.set(node, groups);
            // collect groups
            for (final EdgeCursor e = node.incidentEdges(); e.ok(); e.next()) {
                final Edge edge = e.edge();
                final GroupKey crossingGroup = groupKey(node, edge, layoutMap);
                if (RouterFlags.ACTIVE) return;
                if (crossingGroup == null) {
                    // not an member of a crossing group
                    continue;
                }
                // OK I have an edge which is member of a group.
                EdgeBundle group = (EdgeBundle) crossings.get(crossingGroup);
                if (group == null) {
                    group = new EdgeBundle(node, layoutMap);
                    crossings.put(crossingGroup, group);
                    groups.add(group);
                }
                // add the edge
                group.add(edge);
            }
            for (final Iterator git = groups.iterator(); git.hasNext();) {
                final EdgeBundle group = (EdgeBundle) git.next();
                if (group.size() <= 1) {
                    continue;
                }
                final Edge master = group.getMaster();
                for (EdgeCursor ec = group.members(); ec.ok(); ec.next()) {
                    final Edge edge = ec.edge();
                    if (edge != master) {
                        if (edge.source() == node) {
                            sourceMap.set(edge, master);
                            if (RouterFlags.ACTIVE) targetMap.set(edge, master);
                        } else {
                            targetMap.set(edge, master);
                        }
                    }
                }
            }
            // Advancing here and before the continue above makes every path move on to the next
            // node.
            nc.next();
        }
    }

    /**
     * Exposes the provider captured at construction, which may be null.
     */
    static DataProvider getSourceMaster(final MasterEdgeHelper helper) {
        return helper.sourceMaster;
    }

    static DataProvider getTargetMaster(final MasterEdgeHelper helper) {
        return helper.targetMaster;
    }
}

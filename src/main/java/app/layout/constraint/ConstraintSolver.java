/*
 * Decides, for each edge of a routed LayoutGraph, whether its polyline has to be marked for
 * rerouting, and keeps port candidates consistent with the chosen segments. solve drives one run.
 * It builds one ScopedSegment per path element of every edge, fixes and snaps edge ends, and
 * gathers port candidates, node bounds and port boxes into a single EdgeSegments collection. That
 * collection is swept by Sorter with a ConstraintBuilder, which calls back into this class
 * (canConnect, adjustSegment, canReach, classify and the anchor tests) and collects candidates
 * whose conflicts are resolved afterwards. End adjustment, group alignment, the subclass
 * postProcess and scope-info recording follow in a fixed order. Per-run state lives in
 * segmentsByEdge, nodeStates, segmentScope and the port-group providers, and clearState releases
 * it.
 */
package app.layout.constraint;

import app.geom.Bounds;
import app.geom.Box2;
import app.geom.Candidate;
import app.geom.EdgeLayoutData;
import app.geom.Geometry;
import app.geom.LineSegment;
import app.geom.Point2;
import app.geom.PointIterator;
import app.geom.Polyline;
import app.geom.Sorter;
import app.geom.Vec2;
import app.layout.LayoutGraph;
import app.layout.LayoutOptions;
import app.layout.NodeBox;
import app.layout.NodeLayout;
import app.layout.PortGroupKeys;
import app.layout.PortPath;
import app.layout.PortRef;
import app.layout.PortSpec;
import app.layout.fixed.FixedNodeKeys;
import app.telmerel.BiconnectedSplitter;
import app.reflect.BoolMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.EdgeSegments;
import app.reflect.Graph;
import app.reflect.IntMap;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.ObjectMap;
import app.util.GraphFactory;
import app.util.Pairs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class ConstraintSolver
{
    /**
     * Coordinate difference below which two values count as equal in sameX, sameY and isNear; for
     * example x values 10.0 and 10.5 differ by 0.5 and count as the same. Also shrinks candidate
     * boxes in shrinkRect, and is subtracted from getTolerance() when inflating node bounds.
     */
    protected static final double SNAP_THRESHOLD = 0.51;
    /**
     * Tolerance for angles in segmentsIntersect and for the dx/dy tests in checkAlignment.
     */
    private static final double EPSILON_SMALL = 1e-2;
    /**
     * Graph data key for an optional ObjectMap of per-edge Object[2] arrays. markScopeInfo sets
     * slot 0 to TRUE, and assignIndices stores a pair of fixed-range margins in slot 1.
     */
    private static final Object SCOPE_INFO_KEY = "AUTO_SCOPE_INFO_DPKEY";
    /**
     * recordOffset only records a choice for neighbour segments longer than this.
     */
    private static final int MAX_SEGMENT_LENGTH = 30;
    /**
     * Values of getNodeMode. The base class always returns MODE_NONE, so processEdge and
     * fixSingleSegments only take the ONE and TWO branches when a subclass overrides getNodeMode.
     */
    static final int MODE_NONE = 0;
    static final int MODE_ONE = 1;
    static final int MODE_TWO = 2;
    
    /**
     * When true, solve collects no port boxes for nodes.
     */
    protected boolean skipMatching;
    /**
     * When false, solve turns the port specs of each edge into SegmentCandidates; it also feeds
     * isAdjustable.
     */
    protected boolean allowAdjust;
    /**
     * Passed to alignEnds as autoFix, so setting it makes non-axis-parallel end segments go
     * through fixEnd.
     */
    protected boolean skipSnapping;
    /**
     * When set, a conflicting candidate is flagged (and changed is set) instead of forcing the
     * conflicting segment.
     */
    protected boolean forcedAdjust;
    /**
     * Fraction of a grid cell accepted by isOnGridX/isOnGridY; rectOverlap also shrinks boxes by
     * twice this value.
     */
    protected double tolerance = 1e-6;
    /**
     * Once set, processEdge returns at once, so no end fixing or alignment happens.
     */
    protected boolean finished;
    /**
     * Grid origin for isOnGridX and isOnGridY; it is only read when gridSpacing is positive.
     */
    protected Point2 referenceRect;
    /**
     * Grid cell size; snapSegments skips grid checks when this is 0 or negative.
     */
    protected double gridSpacing;
    // set when a port candidate has been flagged
    protected boolean changed;
    
    /**
     * Indexed by edge index and sized to the edge count, so edge indices must run from 0 to
     * edgeCount-1. createSegments replaces an edge's row whenever an end is rescoped, so callers
     * must re-read getSegments after such calls.
     */
    private ScopedSegment[][] segmentsByEdge;
    /**
     * Holds one NodeState per edge; getNodeState returns null while this is null.
     */
    private BoolMap nodeStates;
    /**
     * Created fresh in every solve; decides in canScope, canScopeEnd and checkScope whether an
     * edge or one of its ends may be rebuilt.
     */
    ScopeTracker segmentScope;
    /**
     * Both scope fields point to the same provider when it is an ObjectMap, the map view for
     * writing and the provider view for reading; both are null otherwise, which turns scope info
     * off.
     */
    private ObjectMap scopeInfoMap;
    private DataProvider scopeInfoValues;

    /**
     * The group and port id providers are read in solve after the edge loop and before the sweep;
     * sameAnchor relies on them during the sort.
     */
    private DataProvider sourceGroup;
    private DataProvider targetGroup;
    private DataProvider sourcePort;
    private DataProvider targetPort;
    
    /**
     * When this returns false, solve returns null without touching any state.
     */
    protected abstract boolean canSolve(LayoutGraph graph, LayoutOptions opts, DataProvider dp);
    
    /**
     * Returns a BoolMap with true for each affected edge that is pinned or has recorded bound
     * indices, or null when canSolve rejects the input. affected is read for every edge, so it
     * must not be null.
     */
    public DataProvider solve(LayoutGraph graph, LayoutOptions opts, DataProvider affected) {
        if (!canSolve(graph, opts, affected))
            return null;
        
        // Per-run state is reset before any edge is visited, because createSegments and
        // getSegments index into these arrays.
        segmentsByEdge = new ScopedSegment[graph.getEdgeCount()][];
        segmentScope = new ScopeTracker(graph, this);
        nodeStates = graph.getNodeStateMap();
        // Scope info is only kept when the stored data is an ObjectMap, since getScopeInfo has to
        // write new arrays into it.
        DataProvider scopeDP = graph.getData(SCOPE_INFO_KEY);
        scopeInfoValues = null;
        scopeInfoMap = null;
        if (scopeDP instanceof ObjectMap) {
            scopeInfoValues = scopeDP;
            scopeInfoMap = (ObjectMap)scopeDP;
        }
        // Everything the sweep has to compare goes into this one collection: candidates, segments
        // of non-pinned edges, node infos and port boxes.
        EdgeSegments segments = new EdgeSegments();
        // hasEdge becomes true once a non-pinned edge has added segments, and hasCrossover once
        // any candidate, node or port is added. The sweep only runs when both hold.
        boolean hasEdge = false;
        boolean hasCrossover = false;
        // Collects end alignments during processEdge and snapSegments, and applies them only after
        // conflict resolution.
        NodeAligner aligner = new NodeAligner(graph);
        for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
            Edge e = ec.current();
            int index = e.getIndex();

            // States are created lazily, so an edge that already has a NodeState in the map keeps
            // it.
            if (getNodeState(e) == null) {
                nodeStates.set(e, createState(affected, e));
            }
            NodeState ns = getNodeState(e);
            createSegments(graph, e);
            
            // Port specs become candidates only when adjustment is not allowed. Each candidate's
            // position a is the index used by getChoice, setChoice and setFlagged.
            if (!allowAdjust) {
                PortSpec[] pr = graph.getPortSpecs(e);
                if (pr.length > 0) {
                    PortPath pp = graph.getPortPath(e);
                    NodeBox src = graph.getNodeBox(e.getSource());
                    NodeBox end = graph.getNodeBox(e.getTarget());
                    ArrayList c = new ArrayList(pr.length);
                    for (int a = 0; a < pr.length; a ++) {
                        EdgeLayoutData data = pr[a].getHolder().getLayout();
                        // The port box is computed from the port's edge layout, the port path,
                        // both end node boxes and the port offset; its priority becomes the
                        // candidate priority.
                        Box2 rect = pr[a].getShape().computeBox(data, pp, src, end, pr[a].getPortOffset());
                        SegmentCandidate match = new SegmentCandidate(e, pr[a], rect.getPriority(), rect, a);
                        segments.add(match);
                        c.add(match);
                    }
                    ns.setCandidates(c);
                    hasCrossover = true;
                    // Each candidate's choice is the index of the segment nearest to its box,
                    // where a crossing counts as distance 0 and ties keep the lower index.
                    for (int b = 0; b < c.size(); b ++) {
                        ns.setChoice(b, nearestIndex(((SegmentCandidate)c.get(b)).getBox(), segmentsByEdge[index]));
                    }
                }
            }
            // End fixing and grid snapping may rebuild this edge's segment row, which is why the
            // segments are only added to the collection after this step.
            if (ns.isMovable()) {
                processEdge(graph, e, aligner);
                snapSegments(e, graph, aligner);
            }
            // Segments of pinned edges are left out of the sweep, so they never report overlaps of
            // their own.
            if (!ns.isPinned()) {
                for (int c = 0; c < segmentsByEdge[index].length; c ++) {
                    segments.add(segmentsByEdge[index][c]);
                }
                hasEdge = true;
            }
        }

        // These must be set before Sorter.sort, because conflicts and overlaps call sameAnchor
        // while sweeping.
        this.sourceGroup = graph.getData(PortGroupKeys.SOURCE_GROUP);
        this.sourcePort = graph.getData(PortGroupKeys.SOURCE_PORT);
        this.targetGroup = graph.getData(PortGroupKeys.TARGET_GROUP);
        this.targetPort = graph.getData(PortGroupKeys.TARGET_PORT);
        
        // collect node boxes and ports
        DataProvider fixedNode = graph.getData(FixedNodeKeys.FIXED_NODE);
        DataProvider layouts = graph.getData(NodeLayout.NODE_LAYOUT_KEY);
        for (NodeCursor nc = graph.nodeCursor(); nc.valid(); nc.next()) {
            Node2 n = nc.current();
            // A node counts as fixed only when the FIXED_NODE provider exists and returns true for
            // it.
            boolean fixed = fixedNode != null && fixedNode.getBool(n);
            // bnds0 is inflated by getTolerance() - SNAP_THRESHOLD when that is positive, and
            // bnds1 is not inflated at all. For example, a tolerance of 2.0 widens bnds0 by 1.49
            // on each side.
            Bounds bnds0 = createBounds(graph, n, layouts, getTolerance() > SNAP_THRESHOLD ? getTolerance() - SNAP_THRESHOLD : 0.0);
            Bounds bnds1 = createBounds(graph, n, layouts, 0.0);
            segments.add(new NodeInfo(n, bnds0, bnds1, fixed));
            hasCrossover = true;
            // Port boxes only take part in the sweep as obstacles; they carry no state of their
            // own.
            if (!skipMatching) {
                NodeBox nb = graph.getNodeBox(n);
                PortRef[] pr = graph.getPortRefs(n);
                for (int b = 0; b < pr.length; b ++) {
                    PortRef p = pr[b];
                    Box2 rect = p.getShape().computeBox(p.getHolder().getLayout(), nb, p.getOffset());
                    segments.add(new PortBox(rect));
                    hasCrossover = true;
                }
            }
        }

        // The builder receives the sweep callbacks and collects the SegmentCandidates that have
        // compatible matches.
        ConstraintBuilder listener = new ConstraintBuilder(this);
        if (hasCrossover && hasEdge)
            Sorter.sort(segments, listener);
        
        // Candidates without matches, and candidates whose chosen segment is already fixed, are
        // skipped.
        if (!listener.getCollected().isEmpty()) {
            for (Iterator it = listener.getCollected().iterator(); it.hasNext(); ) {
                SegmentCandidate c = (SegmentCandidate)it.next();
                List foundMatches = c.getCompatible();
                if (foundMatches == null)
                    continue;
                Edge e = c.getEdge();
                NodeState ns = getNodeState(e);
                int choice = ns.getChoice(c.getIndex());
                if (isFixed(segmentsByEdge[e.getIndex()][choice]))
                    continue;
                // only the first conflicting match is handled
                for (Iterator its = foundMatches.iterator(); its.hasNext(); ) {
                    Candidate other = (Candidate)its.next();
                    if (!this.conflicts(c, other))
                        continue;
                    // With forcedAdjust the candidate is flagged and its other matches are
                    // ignored. Otherwise only a conflicting ScopedSegment is forced; a conflict
                    // with any other kind still ends the scan.
                    if (forcedAdjust) {
                        ns.setFlagged(c.getIndex(), true);
                        changed = true;
                        break;
                    }
                    if (other instanceof ScopedSegment)
                        this.forceSegment((ScopedSegment)other);
                    break;
                }
                // The candidate is released once its matches have been examined.
                c.release();
            }
        }
        // Applied after conflict resolution, so that forced segments are already recorded.
        aligner.apply(graph, this);

        // The order matters. adjustEnds records bound indices, which alignSegments,
        // fixSingleSegments and assignIndices read through getIndices. finalizeNode then clears
        // the candidates, after the last step that uses them.
        adjustEnds(graph);
        alignSegments(graph);
        postProcess(graph);
        fixSingleSegments(graph);
        for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
            finalizeNode(ec.current());
        }
        
        // mark the affected edges that are pinned or have fixed segments
        BoolMap bm = GraphFactory.newBoolMap();
        for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
            Edge e = ec.current();
            if (affected.getBool(e)) {
                NodeState ns = getNodeState(e);
                if (ns.isPinned() || ns.getIndices() != null)
                    bm.setBool(e, true);
            }
        }
        
        // Runs last, so the scope ranges use the indices that adjustEnds stored.
        assignIndices(graph);
        return bm;
    }

    /**
     * True when forcedAdjust is set or adjustment is not allowed. This gates applyChoices in
     * fixEnd and fixEndIfNeeded, and takes part in alignEnds' condition for scoping the whole
     * edge.
     */
    private boolean isAdjustable() {
        return forcedAdjust || !allowAdjust;
    }
    
    /**
     * Disposes the per-edge state map on the graph and drops the segment arrays and the scope
     * tracker. After this, getNodeState returns null until the next solve.
     */
    public void clearState(LayoutGraph graph) {
        if (nodeStates != null) {
            graph.disposeEdgeMap(nodeStates);
            nodeStates = null;
        }
        segmentsByEdge = null;
        this.segmentScope = null;
        this.changed = false;
    }
    
    /**
     * Only takes effect when a subclass returns MODE_TWO. Such edges are marked when they are
     * pinned or have bound indices.
     */
    private void fixSingleSegments(LayoutGraph graph) {
        for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
            Edge e = ec.current();
            if (this.getNodeMode(e) == MODE_TWO) {
                NodeState ns = getNodeState(e);
                if (ns.isPinned() || ns.getIndices() != null)
                    ns.setMarked(true);
            }
        }
    }
    
    /**
     * At each node, edge ends sharing a group or port id are gathered. Pinned or indexed edges
     * among them are marked and left out, and groups with at least two remaining ends are aligned.
     * Nothing happens when neither end has any id provider.
     */
    protected void alignSegments(LayoutGraph graph) {
        DataProvider sg = graph.getData(PortGroupKeys.SOURCE_GROUP);
        DataProvider sp = graph.getData(PortGroupKeys.SOURCE_PORT);
        // Yields the single provider when only one of the two exists.
        DataProvider sourceIds = combine(sg, sp);
        DataProvider tg = graph.getData(PortGroupKeys.TARGET_GROUP);
        DataProvider tp = graph.getData(PortGroupKeys.TARGET_PORT);
        DataProvider targetIds = combine(tg, tp);
        if (sourceIds == null && targetIds == null)
            return;

        for (NodeCursor nc = graph.nodeCursor(); nc.valid(); nc.next()) {
            Node2 n = nc.current();
            // Each list holds the edge ends of one id that occurs at least twice at this node.
            List[] sames = collectSides(n, sourceIds, targetIds);
            for (int a = 0; a < sames.length; a ++) {
                List sides = new ArrayList();
                for (Iterator its = sames[a].iterator(); its.hasNext(); ) {
                    EdgeSide currentSide = (EdgeSide)its.next();
                    NodeState ns = getNodeState(currentSide.edge);
                    if (ns.isPinned() || ns.getIndices() != null) {
                        ns.setMarked(true);
                        continue;
                    }
                    sides.add(currentSide);
                }
                if (sides.size() > 1)
                    this.alignSegmentGroup(graph, sides);
            }
        }
    }

    /**
     * Builds a throw-away graph with one helper node per end segment that can take part. A sweep
     * with NodeOrderListener relates these helpers in g, and BiconnectedSplitter then splits g
     * into node groups. The largest group is kept (the first one on ties), and the movable edges
     * of all other groups are marked. With one group or none, nothing is marked here.
     */
    private void alignSegmentGroup(LayoutGraph graph, List sides) {
        EdgeSegments helpers = new EdgeSegments();
        Graph g = new Graph();
        IntMap helperMap = g.createIntMap();
        // collect the end segments at the shared side
        for (Iterator its = sides.iterator(); its.hasNext(); ) {
            EdgeSide currentSide = (EdgeSide)its.next();
            Polyline currentPath = graph.getPath(currentSide.edge);
            LineSegment segToAlign = currentSide.atStart ? currentPath.getSegment(0) : currentPath.getSegment(currentPath.size() - 1);
            NodeState ns = getNodeState(currentSide.edge);
            // A movable edge whose end segment is neither horizontal nor vertical cannot be
            // aligned, so it is marked and left out of the helper graph.
            if (ns.isMovable() && !isHorizontal(segToAlign) && !isVertical(segToAlign)) {
                ns.setMarked(true);
                continue;
            }
            Node2 nodeForSide = g.createNode();
            helperMap.set(nodeForSide, currentSide);
            helpers.add(new ScopedSegment(currentSide.edge, segToAlign, nodeForSide));
        }
        Sorter.sort(helpers, new NodeOrderListener(this, g));
        NodeList[] nl = BiconnectedSplitter.nodeGroups(g);
        if (nl.length <= 1)
            return;
        // keep the largest group, mark the movable edges of all others
        int idx = 0;
        // Strictly greater keeps the earliest group among groups of equal size.
        for (int c = 1; c < nl.length; c ++) {
            if (nl[c].size() > nl[idx].size())
                idx = c;
        }
        for (int c = 0; c < nl.length; c ++) {
            if (c != idx) {
                for (NodeCursor nc = nl[c].nodes(); nc.valid(); nc.next()) {
                    NodeState ns = getNodeState(((EdgeSide)helperMap.get(nc.current())).edge);
                    if (ns.isMovable())
                        ns.setMarked(true);
                }
            }
        }
    }

    /**
     * Outgoing edges are grouped by source id and incoming edges by target id in one shared map,
     * so equal source and target ids fall into the same list. A list is added to the result
     * exactly when it reaches two entries and keeps growing afterwards. For example, three
     * outgoing edges with id A yield one list of three sides.
     */
    private static List[] collectSides(Node2 n, DataProvider src, DataProvider tgt) {
        List all = new ArrayList();
        HashMap sames = new HashMap(); // group id -> edge sides; listed once it holds 2
        Edge e = null;
        for (EdgeCursor ec = n.outEdges(); ec.valid(); ec.next()) {
            e = ec.current();
            Object ourId = src == null ? null : src.get(e);
            if (ourId != null) {
                if (!sames.containsKey(ourId))
                    sames.put(ourId, new ArrayList());
                List store = (List)sames.get(ourId);
                store.add(new EdgeSide(e, true));
                if (store.size() == 2)
                    all.add(store);
            }
        }
        for (EdgeCursor ec = n.inEdges(); ec.valid(); ec.next()) {
            e = ec.current();
            Object ourId = tgt == null ? null : tgt.get(e);
            if (ourId != null) {
                if (!sames.containsKey(ourId))
                    sames.put(ourId, new ArrayList());
                List store = (List)sames.get(ourId);
                store.add(new EdgeSide(e, false));
                if (store.size() == 2)
                    all.add(store);
            }
        }
        return (List[])all.toArray(new List[all.size()]);
    }

    private static DataProvider combine(DataProvider a, DataProvider b) {
        if (a == null)
            return b;
        if (b == null)
            return a;
        return new CombinedProvider(a,b);
    }

    /**
     * Grows the node box by the NodeLayout margins plus d on every side. For example, x=10 and
     * width=20 with left=2, right=3 and d=1 give x=7 and width=20+2+3+2=27. Nodes without a layout
     * use NodeLayout.DEFAULT.
     */
    private static Bounds createBounds(LayoutGraph graph, Node2 n, DataProvider layouts, double d) {
        NodeBox nb = graph.getNodeBox(n);
        NodeLayout layout = (layouts != null) && (layouts.get(n) != null) ? (NodeLayout)layouts.get(n) : NodeLayout.DEFAULT;
        Bounds bnds = new Bounds(nb.getX() - layout.left - d, nb.getY() - layout.top - d,
                nb.getWidth() + layout.left + layout.right + d * 2.0, nb.getHeight() + layout.top + layout.bottom + d * 2.0);
        return(bnds);
    }
    
    static boolean sameY(Point2 a, Point2 b) {
        return Math.abs(a.getY() - b.getY()) < SNAP_THRESHOLD;
    }

    static boolean sameX(Point2 a, Point2 b) {
        return Math.abs(a.getX() - b.getX()) < SNAP_THRESHOLD;
    }

    private static boolean isVertical(LineSegment segment) {
        return sameX(segment.getStart(), segment.getEnd());
    }

    private static boolean isHorizontal(LineSegment segment) {
        return sameY(segment.getStart(), segment.getEnd());
    }

    /**
     * A nearly zero-length segment satisfies both tests.
     */
    static boolean isHorizontalOrVertical(Point2 start, Point2 end) {
        return sameY(start, end) || sameX(start, end);
    }

    /**
     * True for any horizontal or vertical segment.
     */
    private static boolean isAxisParallel(ScopedSegment edgeSegment) {
        return isHorizontalOrVertical(edgeSegment.getSegment().getStart(), edgeSegment.getSegment().getEnd());
    }

    /**
     * Also true for an edge with no segments, since the loop finds nothing to reject.
     */
    private boolean allAxisParallel(Edge edge) {
        for (ScopedSegment s : getSegments(edge)) {
            if (!isAxisParallel(s))
                return false;
        }
        return true;
    }

    /**
     * Measures the distance from the grid origin in cells and accepts it when the fractional part
     * is below tolerance. For example, origin 0, spacing 10 and x=30.0000001 give 3.00000001,
     * whose fraction is about 1e-8, so the point is on the grid.
     */
    private boolean isOnGridX(Point2 p) {
        double gridF = Math.abs(p.getX() - referenceRect.getX()) / gridSpacing;
        double grix = Math.floor(gridF);
        return ((Math.abs(gridF - grix)) < tolerance);
    }
    
    private boolean isOnGridY(Point2 p) {
        double gridF = Math.abs(p.getY() - referenceRect.getY()) / gridSpacing;
        double grix = Math.floor(gridF);
        return ((Math.abs(gridF - grix)) < tolerance);
    }
    
// CONSTRAINT SPECIFIC

    protected NodeState getNodeState(Edge edge) {
        // Null before the first solve, after clearState, or for an edge that has no state yet.
        return nodeStates != null ? (NodeState)nodeStates.get(edge) : null;
    }
    
    /**
     * Override to enable the MODE_ONE and MODE_TWO branches of processEdge and fixSingleSegments.
     */
    protected int getNodeMode(Edge edge) {
        return MODE_NONE;
    }
    
    /**
     * Called after alignSegments and before fixSingleSegments, while candidates still exist.
     */
    protected abstract void postProcess(LayoutGraph graph);
    
    /**
     * Used only to inflate the bounds of node obstacles in solve.
     */
    protected abstract double getTolerance();
    
    /**
     * Called in solve once for each edge that has no state yet.
     */
    protected abstract NodeState createState(DataProvider affected, Edge edge);

    /**
     * The final test in sameAnchor, after the port-group and port id checks.
     */
    protected abstract boolean sharesGroup(Edge edge, Edge e);

    /**
     * For each match, records whether the segment it currently chooses is fixed and flags fixed
     * ones, then drops the candidate list. Its choices must therefore already point at valid
     * segment indices.
     */
    private void finalizeNode(Edge edge)
    {
        NodeState ns = getNodeState(edge);

        ScopedSegment[] segs = getSegments(edge);
        List matches = ns.getMatches();
        if (matches != null) {
            if (!matches.isEmpty()) {
                for (int a = 0; a < matches.size(); a ++) {
                    boolean fix = isFixed(segs[ns.getChoice(a)]);
                    ns.setFixed(a, fix);
                    if (fix)
                        ns.setFlagged(a, true);
                }
            }
        }
        ns.setCandidates(null);
    }
    
    /**
     * Snaps against the grid. The first and last segments are skipped when the aligner can align
     * that end. An axis-parallel segment off the grid line is forced. For an unlocked edge the
     * scan stops at the first forced segment, since the edge is marked anyway.
     */
    private void snapSegments(Edge e, LayoutGraph graph, NodeAligner aligner) {
        if (gridSpacing <= 0.0)
            // no grid
            return;
        NodeState ns = getNodeState(e);
        boolean locked = ns.isLocked();
        Polyline path = graph.getPath(e);
        ScopedSegment[] segments = getSegments(e);
        for (int s = 0; s < segments.length; s++) {
            ScopedSegment seg = segments[s];
            LineSegment segment = ScopedSegment.lineOf(seg);
            if (s == 0 && aligner.tryAlignEnd(e, graph, path, true))
                continue;
            if (s == segments.length - 1 && aligner.tryAlignEnd(e, graph, path, false))
                continue;
            // && binds tighter than ||, so each axis is tested only for segments of its own
            // orientation.
            if (segment.isVerticalSeg() && !isOnGridX(segment.getStart()) || segment.isHorizontalSeg() && !isOnGridY(segment.getStart())) {
                this.forceSegment(seg);
                if (!locked)
                    return;
            }
        }
    }
    
    /**
     * Replaces the edge's row with one ScopedSegment per path element. Each segment carries the
     * edge's movable flag, its position index and the state's offset, so indices always match
     * positions in the new array.
     */
    private void createSegments(LayoutGraph graph, Edge e) {
        int index = e.getIndex();
        Polyline path = graph.getPath(e);
        NodeState ns = getNodeState(e);
        boolean movable = ns.isMovable();
        segmentsByEdge[index] = new ScopedSegment[path.size()];
        int i = 0;
        double off = ns.getOffset();
        for (PointIterator pi = path.points(); pi.hasNext(); pi.advance()) {
            segmentsByEdge[index][i] = new ScopedSegment(e, pi.next(), movable, i, off);
            i ++;
        }
    }
    
    /**
     * For pinned or indexed edges, slot 1 of the scope info receives the pair (smallest bound
     * index, segmentCount - largest bound index), where segmentCount is the point count minus 2.
     * For example, 6 points give 4, and indices {1,3} give (1,1). Edges without indices get (0,0).
     */
    private void assignIndices(LayoutGraph graph) {
        if (scopeInfoMap == null)
            return;
        for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
            Edge e = ec.current();
            NodeState ns = getNodeState(e);
            
            if (ns.isPinned() || ns.getIndices() != null) {
                // store the fixed range in the scope info of the edge
                Object[] scopeInfo = getScopeInfo(e);
                if (scopeInfo != null) {
                    ArrayList indices = ns.getIndices();
                    if (indices != null && !indices.isEmpty()) {
                        int segmentCount = graph.getPath(e).getPointCount() - 2;
                        Integer entryMin = null;
                        Integer entryMax = null;
                        for (Iterator its = indices.iterator(); its.hasNext(); ) {
                            Integer i = (Integer)its.next();
                            if (entryMin == null || i.intValue() < entryMin.intValue())
                                entryMin = i;
                            if (entryMax == null || i.intValue() > entryMax.intValue())
                                entryMax = i;
                        }
                        scopeInfo[1] = Pairs.of(entryMin, new Integer(segmentCount - entryMax.intValue()));
                    } else {
                        scopeInfo[1] = Pairs.of(new Integer(0), new Integer(0));
                    }
                }
            }
        }
    }

    /**
     * Decides the conflict by the kind of the other object. A candidate of another edge whose
     * chosen segment is fixed never conflicts. A segment of the same edge never conflicts, and a
     * non-fixed segment conflicts unless the two edges share an anchor. A blocking node that
     * conflictsNode accepts is ignored. Everything else, including fixed segments and port boxes,
     * falls through to the shrunk-area test.
     */
    private boolean conflicts(SegmentCandidate c, Candidate other) {
        if (other instanceof SegmentCandidate) {
            SegmentCandidate sc0 = (SegmentCandidate)other;
            Edge e = sc0.getEdge(); 
            if (e != c.getEdge()) {
                NodeState ns = getNodeState(e);
                int choice = ns.getChoice(sc0.getIndex());
                if (isFixed(getSegments(e)[choice]))
                    return false;
            }
            return rectOverlap(shrinkRect(c), sc0.getBox());
        } else if (other instanceof ScopedSegment) {
            ScopedSegment seg = (ScopedSegment)other;
            if (seg.getEdge() == c.getEdge())
                return false;
            if (!isFixed(seg))
                return !sameAnchor(seg.getEdge(), c.getEdge()) && Box2.intersectsSegment(c.getBox(), seg.getSegment(), -SNAP_THRESHOLD);
        } else if (other instanceof NodeInfo) {
            if (NodeInfo.isBlocking((NodeInfo)other))
                if (conflictsNode(c, (NodeInfo)other))
                    return false;
        }
        return Box2.intersects(shrinkRect(c), other.getArea(), 0.0);
    }

    /**
     * Reports an overlap only for two axis-parallel segments with overlapping ranges on edges that
     * do not share an anchor, and not when both weights are 0 or less. The spacing is the larger
     * offset of the edges with positive spacing. For example, offsets 5 and 8 where only the first
     * edge has spacing give 5, so parallel segments 3 apart overlap.
     */
    private boolean overlaps(ScopedSegment seg0, ScopedSegment seg1) {
        NodeState ns0 = getNodeState(seg0.getEdge());
        NodeState ns1 = getNodeState(seg1.getEdge());
        if (ns0.getWeight() <= 0.0 && ns1.getWeight() <= 0.0)
            return false;
        if (!isAxisParallel(seg0) || !isAxisParallel(seg1))
            return false;
        if (!rangesOverlap(seg0, seg1))
            return false;
        if (sameAnchor(seg0.getEdge(), seg1.getEdge()))
            return false;
        double off0 = ns0.getSpacing() > 0.0 ? ns0.getOffset() : 0.0;
        double off1 = ns1.getSpacing() > 0.0 ? ns1.getOffset() : 0.0;
        double off = Math.max(off0, off1);
        // With a spacing of 0, segmentsIntersect only reports parallel segments whose distance is
        // exactly 0.
        if (seg0.getEdge() != seg1.getEdge() && hasSharedEndpoint(seg0, seg1)) {
            // end segments at a common node need no spacing
            off = 0.0;
        }
        return segmentsIntersect(seg0.getSegment(), seg1.getSegment(), off);
    }
    
    /**
     * Both horizontal compares x intervals and both vertical compares y intervals. Touching counts
     * as overlap, so [0,10] and [10,20] overlap. Mixed orientations never overlap.
     */
    private boolean rangesOverlap(ScopedSegment seg0, ScopedSegment seg1)
    {
        LineSegment line0 = seg0.getSegment();
        LineSegment line1 = seg1.getSegment();
        if (isHorizontal(line0) && isHorizontal(line1)) {
            double min0 = Math.min(line0.getStart().getX(), line0.getEnd().getX());
            double min1 = Math.min(line1.getStart().getX(), line1.getEnd().getX());
            double max0 = Math.max(line0.getStart().getX(), line0.getEnd().getX());
            double max1 = Math.max(line1.getStart().getX(), line1.getEnd().getX());
            return min0 <= max1 && max0 >= min1;
        }
        if (isVertical(line0) && isVertical(line1)) {
            double min0 = Math.min(line0.getStart().getY(), line0.getEnd().getY());
            double min1 = Math.min(line1.getStart().getY(), line1.getEnd().getY());
            double max0 = Math.max(line0.getStart().getY(), line0.getEnd().getY());
            double max1 = Math.max(line1.getStart().getY(), line1.getEnd().getY());
            return min0 <= max1 && max0 >= min1;
        }
        return false;
    }
    
    /**
     * True when some node is an end of both edges and each segment is the one touching that node:
     * the first segment at the source or the last segment at the target.
     */
    private boolean hasSharedEndpoint(ScopedSegment seg0, ScopedSegment seg1) {
        Node2 n00 = seg0.getEdge().getSource();
        Node2 n01 = seg0.getEdge().getTarget();
        Node2 n10 = seg1.getEdge().getSource();
        Node2 n11 = seg1.getEdge().getTarget();
        boolean flag = false;
        if (n00 == n10 && isFirstSegment(seg0) && isFirstSegment(seg1))
            flag = true;
        if (n00 == n11 && isFirstSegment(seg0) && isLastSegment(seg1))
            flag = true;
        if (n01 == n10 && isLastSegment(seg0) && isFirstSegment(seg1))
            flag = true;
        if (n01 == n11 && isLastSegment(seg0) && isLastSegment(seg1))
            flag = true;
        return flag;
    }
    
    /**
     * A true result makes conflicts ignore the node. It returns true when the edge has no positive
     * margin, and false when both ends attach to this node. For an unrelated node it returns true
     * unless both end nodes lie outside the bounds. When exactly one end attaches, it returns true
     * when the other end node lies inside the bounds.
     */
    private boolean conflictsNode(SegmentCandidate sc, NodeInfo other) {
        NodeState ns = getNodeState(sc.getEdge());
        if (ns.getMargin() <= 0.0)
            return true;
        Bounds ni = other.getBounds();
        boolean sr = sc.getEdge().getSource() == NodeInfo.nodeOf(other);
        boolean tg = sc.getEdge().getTarget() == NodeInfo.nodeOf(other);
        if (sr && tg)
            return false;
        if (!sr && !tg)
            return countOutside(sc.getEdge(), ni) != 2;
        return isInside(sr ? sc.getEdge().getTarget() : sc.getEdge().getSource(), ni);
    }

    /**
     * Checks all four end pairings on shared nodes. Equal group or port ids count via equals, and
     * a null id on e0 never matches. The cross pairings need both the source and the target
     * provider.
     */
    private boolean sameAnchor(Edge e0, Edge e1) {
        // check shared groups and ports
        if (e0.getSource().equals(e1.getSource())) {
            if ((sourceGroup != null && sourceGroup.get(e0) != null && sourceGroup.get(e0).equals(sourceGroup.get(e1))) || (sourcePort != null && sourcePort.get(e0) != null && sourcePort.get(e0).equals(sourcePort.get(e1))))
                return true;
        }
        if (e0.getTarget().equals(e1.getTarget())) {
            if ((targetGroup != null && targetGroup.get(e0) != null && targetGroup.get(e0).equals(targetGroup.get(e1))) || (targetPort != null && targetPort.get(e0) != null && targetPort.get(e0).equals(targetPort.get(e1))))
                return true;
        }
        if (e0.getSource().equals(e1.getTarget())) {
            if ((sourceGroup != null && targetGroup != null && sourceGroup.get(e0) != null && sourceGroup.get(e0).equals(targetGroup.get(e1))) || (sourcePort != null && targetPort != null && sourcePort.get(e0) != null && sourcePort.get(e0).equals(targetPort.get(e1))))
                return true;
        }
        if (e0.getTarget().equals(e1.getSource())) {
            if ((sourceGroup != null && targetGroup != null && targetGroup.get(e0) != null && targetGroup.get(e0).equals(sourceGroup.get(e1))) || (sourcePort != null && targetPort != null && targetPort.get(e0) != null && targetPort.get(e0).equals(sourcePort.get(e1))))
                return true;
        }
        if (sharesGroup(e0, e1))
            return true;
        return false;
    }

    /**
     * Crossing segments are not reported, nor are segments that are not parallel or antiparallel,
     * nor segments where one ends where the other starts. The remaining pairs overlap when their
     * endpoint distance is 0 or below threshold.
     */
    private static boolean segmentsIntersect(LineSegment line0, LineSegment line1, double threshold) {
        Point2 k = line0.getStart();
        Point2 l = line0.getEnd();

        Point2 m = line1.getStart();
        Point2 n = line1.getEnd();

        if (Geometry.segmentsCross(k.getX(), k.getY(), l.getX(), l.getY(), m.getX(), m.getY(), n.getX(), n.getY()))
            return false;
        double angle = Vec2.angleBetween(line0.getAngle(), line1.getAngle());
        // only (anti)parallel segments are checked
        if (!(angle < EPSILON_SMALL && angle > -EPSILON_SMALL || angle < Math.PI * 2 + EPSILON_SMALL && angle > Math.PI * 2 - EPSILON_SMALL || angle < Math.PI + EPSILON_SMALL && angle > Math.PI - EPSILON_SMALL))
            return false;
        if (k.equals(n) || l.equals(m)) {
            return false;
        }
        // Crossings are already excluded above, so the distance is computed without the crossing
        // test.
        double d = segmentDistance(k, l, m, n, false);
        return d == 0.0 || d < threshold;
    }

    /**
     * Keeps the corner coordinates and angle and reduces both extents by SNAP_THRESHOLD; for
     * example, 10 x 4 becomes 9.49 x 3.49. Boxes that only touch at their borders therefore do not
     * count as intersecting.
     */
    private static Box2 shrinkRect(SegmentCandidate sc) {
        Box2 rect = sc.getBox();
        Box2 ex = new Box2(0.0, 0.0, rect.width() - SNAP_THRESHOLD, rect.height() - SNAP_THRESHOLD, rect.getCornerX(), rect.getCornerY());
        ex.setAngle(rect.getAngle());
        return ex;
    }

    /**
     * Equal boxes always overlap. Otherwise rect is shrunk by 2*tolerance, and the boxes overlap
     * when either contains all corners of the other or any side of rect0 meets the shrunk box.
     */
    private boolean rectOverlap(Box2 rect, Box2 rect0) {
        if (rect.equals(rect0))
            return true;
        Box2 shrunk = new Box2(0.0, 0.0, rect.width() - 2.0 * tolerance, rect.height() - 2.0 * tolerance, rect.getCornerX(), rect.getCornerY());
        shrunk.setAngle(rect.getAngle());
        Point2[] r = Box2.corners(shrunk);
        Point2[] r0 = Box2.corners(rect0);
        // check containment
        if (rectContainsAll(shrunk, r0) || rectContainsAll(rect0, r))
            return true;
        if (Box2.intersectsSegment(shrunk, new LineSegment(r0[0], r0[1]), 0.0))
            return true;
        if (Box2.intersectsSegment(shrunk, new LineSegment(r0[1], r0[2]), 0.0))
            return true;
        if (Box2.intersectsSegment(shrunk, new LineSegment(r0[2], r0[3]), 0.0))
            return true;
        if (Box2.intersectsSegment(shrunk, new LineSegment(r0[3], r0[0]), 0.0))
            return true;
        return false;
    }

    private static boolean rectContainsAll(Box2 rect, Point2[] r0) {
        if (!Box2.containsPoint(rect, r0[0], 0.0))
            return false;
        if (!Box2.containsPoint(rect, r0[1], 0.0))
            return false;
        if (!Box2.containsPoint(rect, r0[2], 0.0))
            return false;
        if (!Box2.containsPoint(rect, r0[3], 0.0))
            return false;
        return true;
    }
    
    /**
     * The smallest distance from any side of the box to the line, where a crossing gives 0 and
     * returns early.
     */
    private static double rectSegmentDistance(Box2 r, LineSegment line) {
        Point2[] c = Box2.corners(r);
        Point2 k = line.getStart();
        Point2 l = line.getEnd();

        double min = segmentDistance(c[0], c[1], k, l, true);
        if (min == 0.0)
            return 0.0;
        min = Math.min(min, segmentDistance(c[1], c[2], k, l, true));
        if (min == 0.0)
            return 0.0;
        min = Math.min(min, segmentDistance(c[2], c[3], k, l, true));
        if (min == 0.0)
            return 0.0;
        min = Math.min(min, segmentDistance(c[3], c[0], k, l, true));
        return min;
    }

    /**
     * Takes the smallest of the four endpoint-to-other-segment distances from
     * Geometry.pointToLineDistance, and returns 0 at once when a crossing is tested and found or
     * when any distance is 0.
     */
    private static double segmentDistance(Point2 k, Point2 l, Point2 m, Point2 n, boolean checkCrossings) {
        if (checkCrossings) {
            // check crossings
            if (Geometry.segmentsCross(k.getX(), k.getY(), l.getX(), l.getY(), m.getX(), m.getY(), n.getX(), n.getY()))
                return 0.0;
        }
        // smallest endpoint to segment distance
        double min = Geometry.pointToLineDistance(k.getX(), k.getY(), m.getX(), m.getY(), n.getX(), n.getY());
        if (min == 0.0)
            return 0.0;
        min = Math.min(min, Geometry.pointToLineDistance(l.getX(), l.getY(), m.getX(), m.getY(), n.getX(), n.getY()));
        if (min == 0.0)
            return 0.0;
        min = Math.min(min, Geometry.pointToLineDistance(m.getX(), m.getY(), k.getX(), k.getY(), l.getX(), l.getY()));
        if (min == 0.0)
            return 0.0;
        min = Math.min(min, Geometry.pointToLineDistance(n.getX(), n.getY(), k.getX(), k.getY(), l.getX(), l.getY()));
        return min;
    }

    /**
     * Reads the current row, so the result follows any rebuild done by createSegments.
     */
    private boolean isLastSegment(ScopedSegment segment) {
        return getSegments(segment.getEdge()).length - 1 == segment.getIndex();
    }

    private boolean isFirstSegment(ScopedSegment segment) {
        return segment.getIndex() == 0;
    }

    /**
     * A segment is fixed when its edge is pinned or the segment itself is bound.
     */
    boolean isFixed(SegmentRef seg0) {
        return getNodeState(seg0.getEdge()).isPinned() || seg0.isBound();
    }

    boolean isNear(Point2 pp, Point2 pp2) {
        return Point2.distance(pp, pp2) < SNAP_THRESHOLD;
    }

    /**
     * Returns 0 for an empty array. A later segment only wins when it is strictly closer.
     */
    private static int nearestIndex(Box2 r, ScopedSegment[] segs) {
        int found = 0;
        double min = Double.MAX_VALUE;
        for (int index = 0; index < segs.length; index ++) {
            double dist = rectSegmentDistance(r, segs[index].getSegment());
            if (dist < min) {
                min = dist;
                found = index;
            }
        }
        return found;
    }

    /**
     * True only when both endpoints of the segment lie within the bounds.
     */
    boolean hasRoute(Bounds bnds1, SegmentRef seg0) {
        LineSegment segment = ScopedSegment.lineOf(seg0);
        return bnds1.contains(segment.getStart()) && bnds1.contains(segment.getEnd());
    }

    /**
     * Returns 0, 1 or 2: the number of end nodes whose rectangles are not fully inside the bounds.
     */
    private int countOutside(Edge edge, Bounds bnds) {
        int i = 0;
        if (!isInside(edge.getSource(), bnds))
            i ++;
        if (!isInside(edge.getTarget(), bnds))
            i ++;
        return i;
    }

    /**
     * Casts the node's owner to LayoutGraph, so the node must belong to one.
     */
    private boolean isInside(Node2 node2, Bounds bnds) {
        return bnds.containsBox(((LayoutGraph)node2.getOwner()).getNodeRect(node2));
    }

    /**
     * Marks the edge unless it is locked, and always touches the segment, so locked edges keep
     * their state while their segments are still touched.
     */
    private void forceSegment(ScopedSegment segment) {
        NodeState ns = getNodeState(segment.getEdge());
        if (!ns.isLocked())
            ns.setMarked(true);
        segment.touch();
    }

    /** The same as overlaps, under the name ConstraintBuilder calls. */
    boolean canConnect(SegmentRef seg0, SegmentRef seg1) {
        return overlaps((ScopedSegment)seg0, (ScopedSegment)seg1);
    }

    /** The same as forceSegment, under the name ConstraintBuilder calls. */
    void adjustSegment(SegmentRef segment) {
        forceSegment((ScopedSegment)segment);
    }

    /** The same as isInside, under the name ConstraintBuilder calls. */
    boolean canReach(Node2 node2, Bounds bnds) {
        return isInside(node2, bnds);
    }

    /** The same as countOutside, under the name ConstraintBuilder calls. */
    int classify(Edge edge, Bounds bnds) {
        return countOutside(edge, bnds);
    }

    /** The same as isFirstSegment, under the name ConstraintBuilder calls. */
    boolean isStartAnchored(SegmentRef segment) {
        return isFirstSegment((ScopedSegment)segment);
    }

    /** The same as isLastSegment, under the name ConstraintBuilder calls. */
    boolean isEndAnchored(SegmentRef segment) {
        return isLastSegment((ScopedSegment)segment);
    }
// ADJUST
    
    private void adjustEnds(LayoutGraph graph) {
        for (int e = 0; e < segmentsByEdge.length; e ++) {
            ScopedSegment[] segments = segmentsByEdge[e];
            Edge edge = segments[0].getEdge();
            NodeState state = getNodeState(edge);
            if (state.isLocked() && !state.isPinned()) {
                int firstFix = Integer.MAX_VALUE;
                int lastFix = -1;
                int i = 0;
                for (; i < segments.length; i++) {
                    ScopedSegment seg = segments[i];
                    if (seg.isBound()) {
                        if (i < firstFix)
                            firstFix = i;
                        lastFix = i;
                    }
                }
                if (firstFix < Integer.MAX_VALUE) {
                    // neighbours
                    if (firstFix > 0) {
                        ScopedSegment seg = segments[firstFix - 1];
                        seg.touch();
                        if (isAxisParallel(seg))
                            recordOffset(seg, state);
                        else if (firstFix > 1) {
                            seg = segments[firstFix - 2];
                            seg.touch();
                            if (isAxisParallel(seg))
                                recordOffset(seg, state);
                        }
                    }
                    if (lastFix < segments.length - 1) {
                        ScopedSegment seg = segments[lastFix + 1];
                        seg.touch();
                        if (isAxisParallel(seg))
                            recordOffset(seg, state);
                        else if (lastFix < segments.length - 2) {
                            seg = segments[lastFix + 2];
                            seg.touch();
                            if (isAxisParallel(seg))
                                recordOffset(seg, state);
                        }
                    }
                    for (i = firstFix + 1; i < lastFix; i ++) {
                        ScopedSegment seg = segments[i];
                        seg.touch();
                    }
                }
                // The bound segments are counted again after the touches. Their indices and the
                // current path are stored in the state, and later steps treat the edge as indexed
                // from then on.
                List matches = new ArrayList();
                i = 0;
                for ( ; i < segments.length; i++) {
                    ScopedSegment seg = segments[i];
                    if (seg.isBound())
                        matches.add(seg);
                }
                if (!matches.isEmpty()) {
                    ArrayList indices = new ArrayList(matches.size());
                    for (int m = 0; m < matches.size(); m ++) {
                        indices.add(new Integer(((ScopedSegment)matches.get(m)).getIndex()));
                    }
                    state.setIndices(indices);
                    state.setPath(graph.getPath(edge));
                }
            }
        }
        
    }

    /**
     * Only segments longer than MAX_SEGMENT_LENGTH are recorded: a length of 40 is stored, a
     * length of 30 is not.
     */
    private static void recordOffset(ScopedSegment sseg, NodeState ns) {
        LineSegment seg = ScopedSegment.lineOf(sseg);
        if (seg.getLength() > MAX_SEGMENT_LENGTH) {
            ns.setChoice(sseg.getIndex(), sseg.getValue());
        }
    }

    ScopedSegment[] getSegments(Edge edge) {
        return segmentsByEdge[edge.getIndex()];
    }

    /**
     * Both ends are fixed first, which may rebuild the segment row. In MODE_NONE, edges that are
     * already axis-parallel are left alone, and others get their ends aligned and every slanted
     * segment forced. MODE_ONE aligns the ends and then forces through checkAlignment. MODE_TWO
     * marks the edge when it passes the pure check, is fully axis-parallel or has a single
     * segment.
     */
    private void processEdge(LayoutGraph graph, Edge e, NodeAligner aligner) {
        if (finished)
            return;
        this.fixEndIfNeeded(graph, e, true);
        this.fixEndIfNeeded(graph, e, false);
        int mode = getNodeMode(e);
        if (mode == MODE_NONE) {
            if (allAxisParallel(e))
                return;
            this.alignEnds(graph, e, skipSnapping, aligner);
            adjustNode(e);
            return;
        }
        if (mode == MODE_ONE) {
            this.alignEnds(graph, e, skipSnapping, aligner);
            checkAlignment(e, false);
            return;
        }
        if (mode == MODE_TWO) {
            if (checkAlignment(e, true) || allAxisParallel(e) || getSegments(e).length == 1)
                getNodeState(e).setMarked(true);
        }
    }
    
    /**
     * Forces each segment that is neither horizontal nor vertical. An unlocked edge stops after
     * the first one, since it is already marked.
     */
    private void adjustNode(Edge e) {
        ScopedSegment[] segments = getSegments(e);
        for (int i = 0; i < segments.length; i++) {
            ScopedSegment seg = segments[i];
            if (!isHorizontalOrVertical(seg.getSegment().getStart(), seg.getSegment().getEnd())) {
                this.forceSegment(seg);
                if (!getNodeState(e).isLocked())
                    return;
            }
        }
    }
    
    /**
     * With wait set, this is a pure test that returns false at the first violation and has no side
     * effects. Without it, offending segments are forced, returning false for unlocked edges,
     * while locked edges keep going and still reach true. Both end segments must be axis-parallel.
     * Each other segment must be axis-aligned or diagonal (dx=5, dy=5 passes; dx=5, dy=3 does
     * not), and turn by an accepted angle from the last non-trivial segment.
     */
    private boolean checkAlignment(Edge e, boolean wait) {
        ScopedSegment[] segments = getSegments(e);
        boolean locked = getNodeState(e).isLocked();
        if (!isAxisParallel(segments[0])) {
            if (wait)
                return false;
            this.forceSegment(segments[0]);
            if (!locked)
                return false;
        }
        if (!isAxisParallel(segments[segments.length - 1])) {
            if (wait)
                return false;
            this.forceSegment(segments[segments.length - 1]);
            if (!locked)
                return false;
        }
        Vec2 vPrev = new Vec2(segments[0].getSegment().getEnd(), segments[0].getSegment().getStart());
        for (int i = 1; i < segments.length; i++) {
            LineSegment segment = segments[i].getSegment();
            double dx = Math.abs(segment.getStart().getX() - segment.getEnd().getX());
            double dy = Math.abs(segment.getStart().getY() - segment.getEnd().getY());
            boolean axisAligned = dx < EPSILON_SMALL || dy < EPSILON_SMALL;
            // Segments shorter than EPSILON_SMALL in both directions are skipped and do not
            // replace vPrev.
            if (dx > EPSILON_SMALL || dy > EPSILON_SMALL) {
                if (!axisAligned) {
                    // a non-orthogonal segment has to be diagonal
                    double diff = Math.abs(dx - dy);
                    if (diff > EPSILON_SMALL) {
                        if (wait)
                            return false;
                        this.forceSegment(segments[i]);
                        if (!locked)
                            return false;
                    }
                }
                Vec2 v = new Vec2(segment.getEnd(), segment.getStart());
                double angle = Vec2.angleBetween(v, new Vec2(-vPrev.getX(), -vPrev.getY()));
                // Angles above PI are folded back into 0..PI before the turn check.
                if (angle > Math.PI)
                    angle = (Math.PI * 2) - angle;
                if (Math.abs(angle - Math.PI / 2) >= EPSILON_SMALL && Math.abs(angle - 3 * Math.PI / 4) >= EPSILON_SMALL && Math.abs(angle - Math.PI) >= EPSILON_SMALL && Math.abs(angle - 2 * Math.PI) >= EPSILON_SMALL) {
                    if (wait)
                        return false;
                    this.forceSegment(segments[i]);
                    if (!locked)
                        return false;
                }
                vPrev = v;
            }
        }
        return true;
    }

    /**
     * With autoFix, each slanted end segment is passed to fixEnd. Afterwards, a MODE_NONE edge
     * that is either not adjustable or has no port specs is scoped as a whole, when the tracker
     * allows it, and its segments are rebuilt.
     */
    private void alignEnds(LayoutGraph graph, Edge e, boolean autoFix, NodeAligner aligner)
    {
        ScopedSegment[] segments = getSegments(e);
        ScopedSegment seg = segments[0];
        if (autoFix && !isAxisParallel(seg))
            fixEnd(graph, e, true);
        seg = segments[segments.length - 1];
        if (autoFix && !isAxisParallel(seg))
            fixEnd(graph, e, false);
        if (getNodeMode(e) == MODE_NONE && (!isAdjustable() || graph.getPortSpecs(e).length == 0)) {
            if (segmentScope.canScope(e, aligner)) {
                createSegments(graph, e);
                markScopeInfo(e);
            }
        }
    }

    private void fixEnd(LayoutGraph graph, Edge e, boolean atStart) {
        if (segmentScope.canScopeEnd(e, atStart)) {
            // first and last both hold the end's index, taken from the row before it is rebuilt,
            // so applyChoices only treats candidates on that single end segment specially.
            int first = atStart ? 0 : getSegments(e).length - 1;
            int last = atStart ? 0 : getSegments(e).length - 1;
            createSegments(graph, e);
            markScopeInfo(e);
            if (isAdjustable())
                applyChoices(graph, e, first, last);
        }
    }

    /**
     * Only axis-parallel end segments are considered. When the tracker accepts the end, the
     * segments are rebuilt, scope info is marked and, if adjustable, the candidate choices are
     * reapplied.
     */
    private void fixEndIfNeeded(LayoutGraph graph, Edge e, boolean atStart) {
        ScopedSegment[] segments = getSegments(e);
        ScopedSegment seg = segments[atStart ? 0 : segments.length - 1];
        if (isAxisParallel(seg)) {
            if (segmentScope.checkScope(e, seg.getSegment(), atStart)) {
                int first = atStart ? 0 : getSegments(e).length - 1;
                int last = atStart ? 0 : getSegments(e).length - 1;
                createSegments(graph, e);
                markScopeInfo(e);
                if (isAdjustable())
                    applyChoices(graph, e, first, last);
            }
        }
    }
    
    /**
     * For each match, forcedAdjust flags a candidate whose choice lies in [first, last] and sets
     * changed; otherwise the candidate box is written back into the port shape data and the holder
     * box. Every candidate then gets its nearest segment from the rebuilt row. For example, with
     * first=last=0, a candidate choosing segment 0 is flagged.
     */
    private void applyChoices(LayoutGraph graph, Edge e, int first, int last) {
        NodeState ns = getNodeState(e);
        List matches = ns.getMatches();
        if (matches != null) {
            int toValue = 0;
            for (int i = 0; i < matches.size(); i ++) {
                SegmentCandidate sc = (SegmentCandidate)matches.get(i);
                toValue = ns.getChoice(i);
                if (forcedAdjust && (toValue >= first && toValue <= last)) {
                    // candidates on the recreated segments are flagged
                    ns.setFlagged(i, true);
                    changed = true;
                } else {
                    Box2 rect = sc.getBox();
                    Object shapeFact = sc.getPort().getShape().computeShapeData(rect, graph.getPortPath(e), graph.getNodeBox(e.getSource()), graph.getNodeBox(e.getTarget()));
                    sc.getPort().setShapeData(shapeFact);
                    sc.getPort().getHolder().setBox(rect);
                }
                ns.setChoice(i, nearestIndex(sc.getBox(), getSegments(e)));
            }
        }
    }

    private void markScopeInfo(Edge e) {
        Object[] scopeInfo = getScopeInfo(e);
        if (scopeInfo != null)
            scopeInfo[0] = Boolean.TRUE;
    }

    /**
     * Returns null when scope info is off. Otherwise returns the edge's Object[2], creating and
     * storing an empty one when the edge has none yet.
     */
    private Object[] getScopeInfo(Edge e) {
        if (scopeInfoMap == null)
            return null;
        Object[] objects;
        if (scopeInfoValues.get(e) != null) {
            objects = (Object[])scopeInfoValues.get(e);
            return objects;
        }
        objects = new Object[2];
        scopeInfoMap.set(e, objects);
        return objects;
    }
    
    /**
     * Uses a helper graph with one node per usable edge path and keeps one group of connected
     * helpers. When existing is empty, the toRoute edges outside that group, or with unusable
     * paths, are marked and null is returned. Otherwise the existing edges are grouped first, and
     * their surviving helpers steer which group is kept once toRoute is added. It returns the
     * existing edges that were unusable or dropped, or null when toRoute is empty.
     */
    protected final HashSet findConflicts(LayoutGraph graph, EdgeList existing, EdgeList toRoute) {
        Graph g = new Graph();
        IntMap scopeMap = g.createIntMap();
        if (existing.isEmpty()) {
            HashSet ret = collectEdges(graph, toRoute, g, scopeMap);
            splitGroups(g, scopeMap, null, ret);
            if (ret.isEmpty()) {
                g.disposeNodeMap(scopeMap);
                return null;
            }
            for (EdgeCursor ec = toRoute.edges(); ec.valid(); ec.next()) {
                Edge e = ec.current();
                if (ret.contains(e))
                    getNodeState(e).setMarked(true);
            }
            g.disposeNodeMap(scopeMap);
            return null;
        }
        HashSet existingEdges = null;
        if (!toRoute.isEmpty()) {
            existingEdges = collectEdges(graph, existing, g, scopeMap);
            splitGroups(g, scopeMap, null, existingEdges);
            
            // Snapshot of the existing helpers that survived the first split; a later group whose
            // first node is one of them is preferred.
            HashSet existingHelpers = new HashSet(new NodeList(g.nodeCursor()));
            HashSet ret = collectEdges(graph, toRoute, g, scopeMap);
            // groups with segments of existing edges are kept
            splitGroups(g, scopeMap, existingHelpers, ret);
            if (!ret.isEmpty()) {
                for (EdgeCursor ec = toRoute.edges(); ec.valid(); ec.next()) {
                    Edge e = ec.current();
                    if (ret.contains(e))
                        getNodeState(e).setMarked(true);
                }
            }
        }
        g.disposeNodeMap(scopeMap);
        return existingEdges;
    }

    /** Adds a helper node with the segments of each usable edge; returns the edges whose paths could not be used. */
    private HashSet collectEdges(LayoutGraph graph, EdgeList toRoute, Graph g, IntMap scopeMap)
    {
        HashSet ret = new HashSet();
        for (EdgeCursor ec = toRoute.edges(); ec.valid(); ec.next()) {
            Edge e = ec.current();
            EdgeSegments segments = null;
            if (allAxisParallel(e))
                segments = graph.getBends(e);
            else if (checkAlignment(e, true))
                segments = BendCollector.collect(e, graph);
            else
                ret.add(e);
            if (segments != null) {
                Node2 helper = g.createNode();
                ScopedSegment[] ss = new ScopedSegment[segments.size() - 1];
                Point2 first = null;
                int i = 0;
                for (Iterator it = segments.iterator(); it.hasNext(); ) {
                    Point2 next = (Point2)it.next();
                    if (first != null)
                        ss[i++] = new ScopedSegment(e, new LineSegment(first, next), helper);
                    first = next;
                }
                scopeMap.set(helper, ss);
            }
        }
        EdgeSegments collected = new EdgeSegments();
        for (NodeCursor nc = g.nodeCursor(); nc.valid(); nc.next()) {
            ScopedSegment[] ss = (ScopedSegment[])scopeMap.get(nc.current());
            for (int i = 0; i < ss.length; i++) {
                collected.add(ss[i]);
            }
        }
        Sorter.sort(collected, new GroupListener(g));
        return ret;
    }

    /**
     * Does nothing with one group or none. Otherwise the kept group is the first whose first node
     * is in ignore, or else the largest (the earliest on ties). The edges of all other groups are
     * added to ret, and their helper nodes are removed from g so later calls no longer see them.
     * Each helper must hold at least one segment, since [0] supplies its edge.
     */
    private void splitGroups(Graph g, IntMap scopeMap, HashSet ignore, HashSet ret)
    {
        NodeList[] scopes = BiconnectedSplitter.nodeGroups(g);
        if (scopes.length <= 1)
            return;
        int idx = -1;
        if (ignore != null && !ignore.isEmpty()) {
            for (int i = 0; i < scopes.length; ++i) {
                if (ignore.contains(scopes[i].firstNode())) {
                    idx = i;
                    break;
                }
            }
        }
        if (idx < 0) {
            // keep the largest group
            idx = 0;
            for (int i = 1; i < scopes.length; i ++) {
                if (scopes[i].size() > scopes[idx].size())
                    idx = i;
            }
        }
        // the edges of all other groups conflict, their helper nodes are removed
        for (int i = 0; i < scopes.length; i ++) {
            if (i != idx) {
                for (NodeCursor nc = scopes[i].nodes(); nc.valid(); nc.next()) {
                    ret.add(((ScopedSegment[])scopeMap.get(nc.current()))[0].getEdge());
                    g.removeNode(nc.current());
                }
            }
        }
    }

}

/*
 * Splits every edge that has a source group or a target group into segments that run through one
 * connector node per group and per layer pair. route walks each pair of neighbouring layers twice.
 * First it gathers downward edges by source group and inserts a layer of connector nodes for them.
 * Then it gathers edges entering the next layer by target group and inserts another layer. Bridge
 * edges join consecutive chains of the same group. pathEdges records which original edges each new
 * edge carries. The fields filled by route are read later by finishRoutes, which rebuilds each
 * original path from its segments and then deletes the connector nodes, so the calls must run in
 * the order route, finishRoutes, clear. smoothEdges separately rounds the corners of qualifying
 * edges.
 */
package app.layout.sameLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.geom.Point2;
import app.layout.EdgeLabel;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.layout.PortPath;
import app.reflect.BoolMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.EdgeSegments;
import app.reflect.IntElements;
import app.reflect.ListCell;
import app.reflect.Node2;
import app.util.EdgeLabelMap;
import app.util.EdgeMaps;

/**
 * Routes edges that share a source group or a target group through group
 * nodes placed in additional layers. Uses ChainNodes.
 */
class OrthogonalEdgeRouter {

  /**
   * Tolerance, in coordinate units, for treating a step as axis-parallel in isMostlyVertical and
   * isMostlyHorizontal; an x offset of 0.3 still counts as vertical, an offset of 0.6 does not.
   */
  private static final double MIN_GAP_OFFSET = 0.51;
  /**
   * Extra margin that smoothEdge requires beyond the corner radius before it places an arc.
   */
  private static final double UNIT = 1.0;

  /**
   * Divisor applied to the edge width before it is passed to the Interpolator in smoothEdge.
   */
  private static final double SQRT_2 = Math.sqrt(2.0);


  /**
   * Source-group chains in creation order, one per group and layer; route fills it and
   * finishRoutes walks it to rebuild paths and to remove connector nodes.
   */
  private EdgeSegments chainsUp;
  /**
   * Target-group chains in creation order, filled in the second half of each route iteration.
   */
  private EdgeSegments chainsDown;
  /**
   * Connector node to source-group chain; findChainEdgeUp resolves nodes through it, and
   * findChainEdgeDown uses it to tell where the downward walk must stop.
   */
  private Map nodeChainMap;
  /**
   * Connector node to target-group chain, read only by findChainEdgeDown.
   */
  private Map nodeChainMapDown;

  /**
   * Converts an integer gap value into a Gap; consulted only when route decides to use gaps.
   */
  private GridSpacing gridSpacing;
  /**
   * Each value is an EdgeList built by addChildEdge; the map is recreated at the start of every
   * route call.
   */
  private BoolMap pathEdges; // maps each new edge to the original edges it carries
  
  /**
   * only needed for gap determination
   */
  void setGridSpacing(GridSpacing gridSpacingValue) {
    // When this is never set, route leaves the gaps of connector nodes untouched, because useGaps
    // then stays false.
    this.gridSpacing = gridSpacingValue;
  }

  /**
   * true if all <code>Edge</code>s of the <code>ChainNode</code> are
   * fix marked in given <code>EdgeStateMap</code>
   */
  private static boolean allEdgesMarked(ChainNode chain, EdgeStateMap states) {
    // A null state map counts as unmarked. Each edge must map to a state whose value is 1; a
    // single missing entry returns false.
    if (states == null) {
      return false;
    }
    IntElements iter = chain.edges.cursor();
    while (iter.valid()) {
      EdgeState fixState = (EdgeState) states.get(iter.current());
      if (fixState == null || fixState.getValue() != 1) {
        return false;
      }
      iter.next();
    }

    return true;
  }
  
  
  /**
   * Creates the child list on first use. No duplicate check is made, so adding the same child
   * twice lists it twice.
   */
  private void addChildEdge(Edge parent, Edge child) {
    EdgeList children = (EdgeList)pathEdges.get(parent);
    if (children == null) {
      children = new EdgeList();
      pathEdges.put(parent, children);
    }
    children.add(child);
  }

  /**
   * Returns null before route has run, after clear, and for any edge that route did not create.
   */
  EdgeList getChildEdges(Edge parent) {
    if (pathEdges != null) {
      return (EdgeList)pathEdges.get(parent);
    }
    else return null;
  }

  /**
   * Changes the graph in place: it inserts layers and connector nodes and creates segment and
   * bridge edges through the listener. It also fills the chain fields used later by finishRoutes
   * and registers every grouped original edge with graph.addRoute.
   */
  public void route(LayoutGraph graph, Layers layers,
		    NodeLayoutMap layouts,
		    RouteListener listener,
		    BoolMap bends,
		    EdgeLabelMap labelMap,
		    EdgeStateMap states,
		    ConstraintChecker checker)
  {
    // Without this data provider, or when the editor is disabled, group nodes keep their gaps.
    final DataProvider DP_EDGE_LIST_EDITOR = graph.getDataProvider(LayoutOrientation.EDGE_LIST_EDITOR_DPKEY);
    final EdgeListEditor elEditor = DP_EDGE_LIST_EDITOR != null  ?
        (EdgeListEditor) DP_EDGE_LIST_EDITOR.get(graph) : null;
    final boolean useGaps = (elEditor != null  && elEditor.isEnabled() && gridSpacing != null); 
    // Edges the filter excludes are skipped in both phases, so they are never split.
    final EdgeFilter filter = EdgeFilter.forGraph(graph);
    final boolean useFilter = filter != null && filter.isActive();
    
    // All per-run state is replaced here, so the results of an earlier call are dropped.
    nodeChainMap = new HashMap();
    nodeChainMapDown = new HashMap();
    pathEdges = EdgeMaps.createEdgeMap();
    // Original edges in first-seen order; routeEdges prevents an edge that carries both a source
    // and a target group from being listed twice.
    final ArrayList allEdges = new ArrayList(255);

    // collect edges to report
    final HashSet routeEdges = new HashSet();

    chainsUp = new EdgeSegments();
    chainsDown = new EdgeSegments();

    // A group stays in openChains while its latest source chain still holds pending edges that
    // wait for a target-group chain.
    Map openChains = new HashMap(); //maps groups to chains to close
    Map lastChain = new HashMap(); //maps groups to last produced chain

    // Reused for each layer pair and keyed by group, so every group gets at most one chain per
    // phase.
    Map groupChains = new HashMap();

    // Keeps chains in discovery order, because HashMap iteration order is not defined.
    ArrayList chainList = new ArrayList(255);
    List sources = new ArrayList();
    List targets = new ArrayList();
    List preserved = new ArrayList();

    // reroute all grouped edges for each pair of neighbouring layers
    for (int layerIndex = 0; layerIndex < layers.size() - 1; ++layerIndex) {
      // layers.size() is re-read on every pass. Each inserted layer also advances layerIndex, so
      // the next pass starts at the layer that was nextLayer here and never revisits a connector
      // layer.
      Layer layer = layers.getLayer(layerIndex);
      Layer nextLayer = layers.getLayer(layerIndex + 1);

      // collect edges leaving 'layer' downwards, one chain per source group
      groupChains.clear();
      // Edges join in node order and then in out-edge order, so all edges of one source node sit
      // next to each other in chain.edges.
      chainList.clear();
      for (ListCell cell = layer.getNodes().head(); cell != null; cell = cell.next()) {
        Edge out = ((Node2) cell.info()).firstOutEdge();
        while (out != null) {
          // Only edges going to a later layer count. The check compares against layer.getIndex(),
          // not layerIndex.
          if (layouts.get(out.target()).getLayer() > layer.getIndex()
              && (!useFilter || !filter.isExcluded(out))) {
            Object srcGroup = layouts.getInfo(out).getSourceGroup();
            if (srcGroup != null) {
              ChainNode chain = (ChainNode) groupChains.get(srcGroup);
              if (chain == null) {
                chain = new ChainNode(srcGroup);
                groupChains.put(srcGroup, chain);
                chainList.add(chain);
              }
              chain.edges.add(out);
            }
          }
          out = out.nextOutEdge();
        }
      }

      // A connector layer is inserted only when at least one source group occurs between this pair
      // of layers.
      if (groupChains.size() > 0) {
        // new layer for the source group nodes
        layerIndex++;
        // The new layer sits directly below 'layer' and takes over its info.
        Layer gapLayer = layers.newLayer((byte) 2, layerIndex);
        gapLayer.setInfo(layer.getInfo());

        // Chains are handled from last to first, so connector nodes are created in reverse
        // discovery order.
        for (int c = chainList.size() - 1; c >= 0; --c) {
          ChainNode chain = (ChainNode) chainList.get(c);
          // If every original edge of the chain is fixed, every segment and bridge created for the
          // chain is also marked FIXED.
          boolean fixedPort = allEdgesMarked(chain, states);
          chainsUp.add(chain);
          // nodeChainMap registration lets findChainEdgeUp later map this connector back to its
          // chain.
          Node2 connectVia = listener.createNode(gapLayer, chain.group);
          chain.node = connectVia;
          nodeChainMap.put(connectVia, chain);

          // An open chain means edges of this group passed an earlier connector and have not yet
          // reached their target group, so they must continue through this connector.
          ChainNode open = (ChainNode) openChains.get(chain.group);
          if (open != null) {
            // connect the still open chain of the same group with the current chain
            Edge sample = open.pending.isEmpty() ? null :
              (Edge) open.pending.iterator().next();
            // The loop raises the bridge's X, Y and level to the largest values found on the edges
            // at the open chain's node.
            EdgeCursor outs = open.node.edgeCursor();
            Edge linkEdge = listener.createBridge(open.node, connectVia, sample);
            while (outs.valid()) {
              Edge e2 = outs.value();
              copyX(linkEdge,e2,layouts,listener);
              copyY(linkEdge,e2,layouts,listener);
              copyLayer(linkEdge,e2,layouts,listener);
              outs.next();
            }
            if (fixedPort) {
              states.put(linkEdge, EdgeState.FIXED);
            }
            // Linking both ways lets findChainEdgeUp step from open.node to this chain through
            // open.lastEdge.
            chain.bridge = linkEdge;
            open.lastEdge = linkEdge;
            chain.prev = open;
            open.next = chain;

            // hand the pending edges of the open chain over to the current chain; the bridge carries them
            for (Edge pendingEdge : (List<Edge>) open.pending) {
              // The claimed set keeps an edge from entering chain.pending twice. Afterwards the
              // open chain's sets are nulled, so it can no longer take pending edges.
              addChildEdge(linkEdge,pendingEdge);
              if (chain.claimed.add(pendingEdge)) {
                chain.pending.add(pendingEdge);
              }
            }

            open.pending.clear();
            open.pending = null;
            open.claimed.clear();
            open.claimed = null;
          }

          // gapMin and gapMax span the gaps of the source nodes; gapMin2 and gapMax2 span the gaps
          // of the target nodes.
          Gap gapMin = null,
            gapMax = null,
            gapMin2 = null,
            gapMax2 = null;
          // Shared segment from one source node to the connector. Because edges of a source are
          // contiguous, there is exactly one segment per distinct source node.
          Edge bend = null;
          sources.clear();
          for (ListCell ec = chain.edges.head(); ec != null; ec = ec.next()) {
            Edge ie = (Edge) ec.info();
            preserved.clear();
            Node2 srcNode = ie.source();

            // On a new source node, the labels gathered for the previous segment are stored first
            // and then a fresh segment is started.
            if (bend == null || srcNode != bend.source()) {
              if (sources.size() > 0 && bend != null) {
                bends.put(bend,sources.toArray(new EdgeLabel[sources.size()]));
                sources.clear();
              }
              bend = listener.createEdge(srcNode,connectVia,ie,true,false);
              // Each copy* call raises a value only, so a shared segment ends up with the maximum
              // over all edges it carries.
              copyX(bend,ie,layouts,listener);
              copyY(bend,ie,layouts,listener);
              copyLayer(bend,ie,layouts,listener);
              addChildEdge(bend,ie);
              if (fixedPort) {
                states.put(bend, EdgeState.FIXED);
              }
              if (useGaps) {
                NodeLayout ln = layouts.get(srcNode);
                if (ln != null) {
                  Gap gap = ln.getGap();
                  if (gap != null) {
                    int value = gap.getValue();
                    if (gapMin == null || gapMin.getValue() > value) {
                      gapMin = gap;
                    }
                    if (gapMax == null || gapMax.getValue() < value) {
                      gapMax = gap;
                    }
                  }
                }
              }
            }
            else {
              // A further edge from the same source reuses the segment and only widens its values
              // and child list.
              copyX(bend,ie,layouts,listener);
              copyY(bend,ie,layouts,listener);
              copyLayer(bend,ie,layouts,listener);
              addChildEdge(bend,ie);
            }

            // distribute the labels of the original edge
            if (bends != null) {
              // Labels are visited from last to first. A label goes to the shared source segment
              // when it lies at the source end, or at the target end when the checker reports
              // toRight. Every other label is kept for this edge's own segment to its target.
              EdgeLabel[] blabels = (EdgeLabel[])labelMap.get(ie);
              if (blabels != null && blabels.length > 0) {
                for (int bl = blabels.length - 1; bl >= 0; --bl) {
                  boolean toRight = ConstraintChecker.check(layouts,checker,ie,blabels[bl]);
                  final PortConstraint con = blabels[bl].getConstraint();
                  if (!toRight && (con.isAtSource() || con.isAtSourcePort()) ||
                    (toRight && (con.isAtTarget() || con.isAtTargetPort())))
                  {
                    sources.add(blabels[bl]);
                  }
                  else {
                    preserved.add(blabels[bl]);
                  }
                }
              }
            }

            // Without a target group, the original edge ends at this connector. With one, it
            // becomes pending until a target-group chain closes it in the second phase.
            if (layouts.getInfo(ie).getTargetGroup() == null) {
              // connect the group node with the target of the original edge
              Edge e2 = listener.createEdge(connectVia,ie.target(),ie,false,true);
              copyX(e2,ie,layouts,listener);
              copyY(e2,ie,layouts,listener);
              copyLayer(e2,ie,layouts,listener);
              addChildEdge(e2,ie);
              // edgeMap lets findChainEdgeUp move from this connector to the segment that belongs
              // to ie.
              chain.edgeMap.put(ie,e2);
              if (states != null) {
                states.put(e2,(EdgeState)states.get(ie));
              }
              // Only labels that were not moved to the shared source segment are placed on the
              // final segment.
              if (preserved.size() > 0) {
                bends.put(e2,preserved.toArray(new EdgeLabel[preserved.size()]));
              }
            }
            else if (chain.claimed.add(ie)) {
              // to be closed by the chain of the target group
              chain.pending.add(ie);
            }

            // Target-node gaps are gathered for every edge, including pending ones.
            if (useGaps) {
              NodeLayout ln = layouts.get(ie.target());
              if (ln != null) {
                Gap gap = ln.getGap();
                if (gap != null) {
                  int value = gap.getValue();
                  if (gapMin2 == null || gapMin2.getValue() > value) {
                    gapMin2 = gap;
                  }
                  if (gapMax2 == null || gapMax2.getValue() < value) {
                    gapMax2 = gap;
                  }
                }
              }
            }
            // An edge already recorded in an earlier phase or layer is not added again.
            if (routeEdges.add(ie)) {
              allEdges.add(ie);
            }
          }

          // Stores the labels of the last source segment, which the loop never flushes itself.
          if (sources.size() > 0 && bend != null) {
            bends.put(bend,sources.toArray(new EdgeLabel[sources.size()]));
            sources.clear();
          }

          // A chain with pending edges replaces any earlier open chain of the same group.
          if (!chain.pending.isEmpty()) {
            openChains.put(chain.group, chain);
          }

          // update gap of the group node
          if (useGaps) {
            // The connector gap is the midpoint of the target gaps, cut into the range of the
            // source gaps. For example, targets 2 and 6 give 4, and sources 5 to 8 then raise it
            // to 5. With no target gaps the smallest source gap is used, and with neither gap is
            // -1 and nothing changes.
            int gap;
            if (gapMin2 != null) {
              gap = (gapMin2.getValue() + gapMax2.getValue()) / 2;
              if (gapMin != null) {
                if (gap < gapMin.getValue()) {
                  gap = gapMin.getValue();
                }
                else if (gap > gapMax.getValue()) {
                  gap = gapMax.getValue();
                }
              }
            }
            else if (gapMin != null) {
              gap = gapMin.getValue();
            }
            else {
              gap = -1;
            }
            if (gap > -1) {
              // gridSpacing may have no Gap for the computed value; the node is then left as it
              // is.
              Gap newGap = gridSpacing.get(gap);
              if (newGap != null) {
                ((Sizer)layouts.get(connectVia)).setGap(newGap);
              }
            }
          }
        }
      }

      // collect edges entering 'nextLayer' from above, one chain per target group
      groupChains.clear();
      // Second phase: in-edges of nextLayer coming from earlier layers, grouped by target group.
      // Edges of one target node are contiguous here as well.
      chainList.clear();
      for (ListCell cell = nextLayer.getNodes().head(); cell != null; cell = cell.next()) {
        Edge in = ((Node2) cell.info()).firstInEdge();
        while (in != null) {
          if (layouts.get(in.source()).getLayer() < nextLayer.getIndex()
              && (!useFilter || !filter.isExcluded(in))) {
            Object tgtGroup = layouts.getInfo(in).getTargetGroup();
            if (tgtGroup != null) {
              ChainNode chain = (ChainNode) groupChains.get(tgtGroup);
              if (chain == null) {
                chain = new ChainNode(tgtGroup);
                groupChains.put(tgtGroup, chain);
                chainList.add(chain);
              }
              chain.edges.add(in);
            }
          }
          in = in.nextInEdge();
        }
      }

      if (groupChains.size() > 0) {
        // new layer for the target group nodes
        layerIndex++;
        // Inserted at the advanced index, so it sits directly above nextLayer and below any source
        // connector layer created in this pass. It copies the info of 'layer', not of nextLayer.
        Layer gapLayer = layers.newLayer((byte) 3, layerIndex);
        gapLayer.setInfo(layer.getInfo());

        for (int c = chainList.size() - 1; c >= 0; --c) {
          ChainNode chain = (ChainNode) chainList.get(c);
          boolean fixedPort = allEdgesMarked(chain, states);
          chainsDown.add(chain);
          Node2 connectVia = listener.createNode(gapLayer, chain.group);
          chain.node = connectVia;
          nodeChainMapDown.put(connectVia, chain);

          // Target chains of one group are linked in layer order, so missing bridges can be
          // created later by walking prev.
          ChainNode previous = (ChainNode) lastChain.get(chain.group);
          if (previous != null) {
            previous.next = chain;
            chain.prev = previous;
          }
          lastChain.put(chain.group, chain);

          Gap gapMin = null,
            gapMax = null,
            gapMin2 = null,
            gapMax2 = null;
          // Shared segment from the connector to one target node, one per distinct target node.
          Edge current = null;
          targets.clear();
          // sources is cleared for each edge because here it collects labels for that edge's own
          // source-side segment.
          for (ListCell ec = chain.edges.head(); ec != null; ec = ec.next()) {
            preserved.clear();
            sources.clear();
            Edge ie = (Edge) ec.info();
            Node2 tgtNode = ie.target();

            if (current == null || tgtNode != current.target()) {
              if (targets.size() > 0 && current != null) {
                bends.put(current,targets.toArray(new EdgeLabel[targets.size()]));
                targets.clear();
              }
              current = listener.createEdge(connectVia,tgtNode,ie,false,true);
              copyX(current,ie,layouts,listener);
              copyY(current,ie,layouts,listener);
              copyLayer(current,ie,layouts,listener);
              addChildEdge(current,ie);
              if (fixedPort) {
                states.put(current, EdgeState.FIXED);
              }
              if (useGaps) {
                NodeLayout ln = layouts.get(tgtNode);
                if (ln != null) {
                  Gap gap = ln.getGap();
                  if (gap != null) {
                    int value = gap.getValue();
                    if (gapMin2 == null || gapMin2.getValue() > value) {
                      gapMin2 = gap;
                    }
                    if (gapMax2 == null || gapMax2.getValue() < value) {
                      gapMax2 = gap;
                    }
                  }
                }
              }
            }
            else {
              copyX(current,ie,layouts,listener);
              copyY(current,ie,layouts,listener);
              copyLayer(current,ie,layouts,listener);
              addChildEdge(current,ie);
            }

            // distribute the labels of the original edge
            if (bends != null) {
              // Three-way split. Target-end labels, or source-end labels when toRight, go to the
              // shared target segment. The opposite end goes to sources. Anything else goes to
              // preserved.
              EdgeLabel[] blabels = (EdgeLabel[])labelMap.get(ie);
              if (blabels != null && blabels.length > 0) {
                for (int bl = blabels.length - 1; bl >= 0; --bl) {
                  boolean toRight = ConstraintChecker.check(layouts,checker,ie,blabels[bl]);
                  final PortConstraint con = blabels[bl].getConstraint();
                  if (!toRight && (con.isAtTarget() || con.isAtTargetPort()) ||
                    (toRight && (con.isAtSource() || con.isAtSourcePort())))
                  {
                    targets.add(blabels[bl]);
                  }
                  else if (!toRight && (con.isAtSource() || con.isAtSourcePort()) ||
                    (toRight && (con.isAtTarget() || con.isAtTargetPort()))) {
                    sources.add(blabels[bl]);
                  }
                  else {
                    preserved.add(blabels[bl]);
                  }
                }
              }
            }

            final Object srcGroup = layouts.getInfo(ie).getSourceGroup();

            // Without a source group, a new segment runs from the original source to this
            // connector and takes both source-side and preserved labels, sources first.
            if (srcGroup == null) {
              // connect the source of the original edge with the group node
              Edge e2 = listener.createEdge(ie.source(),chain.node,ie,true,false);
              copyX(e2,ie,layouts,listener);
              copyY(e2,ie,layouts,listener);
              copyLayer(e2,ie,layouts,listener);
              addChildEdge(e2,ie);
              if (states != null) {
                states.put(e2,(EdgeState)states.get(ie));
              }
              chain.edgeMap.put(ie,e2);
              if (preserved.size() > 0) {
                if (sources.size() > 0) {
                  sources.addAll(preserved);
                  bends.put(e2,sources.toArray(new EdgeLabel[sources.size()]));
                }
                else {
                  bends.put(e2,preserved.toArray(new EdgeLabel[preserved.size()]));
                }
              }
              else if (sources.size() > 0) {
                bends.put(e2,sources.toArray(new EdgeLabel[sources.size()]));
              }
            }
            else {
              // The edge was made pending by a source-group chain, so its group must still have an
              // open chain here. 'to' is the layer of that chain's connector.
              ChainNode mergeChain = (ChainNode) openChains.get(srcGroup);
              int to = layouts.get(mergeChain.node).getLayer();
              ChainNode link = chain;

              // create missing bridge edges
              while (link.prev != null) {
                // Walks up the prev links of the target chain until the previous connector lies at
                // or above the source connector's layer. Along the way it creates each missing
                // bridge, or adds this edge to an existing one.
                if (layouts.get(link.prev.node).getLayer() <= to) {
                  break;
                }
                if (link.bridge == null) {
                  // The same bridge is stored as this chain's bridge and as the previous chain's
                  // lastEdge.
                  link.bridge = link.prev.lastEdge =
                    listener.createBridge(link.prev.node,link.node,ie);
                  copyX(link.bridge,ie,layouts,listener);
                  copyY(link.bridge,ie,layouts,listener);
                  copyLayer(link.bridge,ie,layouts,listener);
                  addChildEdge(link.bridge,ie);
                  if (fixedPort) {
                    states.put(link.bridge, EdgeState.FIXED);
                  }
                }
                else {
                  copyX(link.bridge,ie,layouts,listener);
                  copyY(link.bridge,ie,layouts,listener);
                  copyLayer(link.bridge,ie,layouts,listener);
                  addChildEdge(link.bridge,ie);
                }
                link = link.prev;
              }

              // Reuses an existing edge from the source connector to the topmost reached target
              // connector, so edges of the same pair of groups share one bridge.
              Edge e2 = mergeChain.node.getEdgeTo(link.node);
              if (e2 == null) {
                e2 = listener.createBridge(mergeChain.node,link.node,ie);
                copyX(e2,ie,layouts,listener);
                copyY(e2,ie,layouts,listener);
                copyLayer(e2,ie,layouts,listener);
                addChildEdge(e2,ie);
                if (fixedPort) {
                  states.put(e2, EdgeState.FIXED);
                }
                if (preserved.size() > 0) {
                  bends.put(e2,preserved.toArray(new EdgeLabel[preserved.size()]));
                }
              }
              else {
                copyX(e2,ie,layouts,listener);
                copyY(e2,ie,layouts,listener);
                copyLayer(e2,ie,layouts,listener);
                addChildEdge(e2,ie);

                // New preserved labels come first, followed by the labels already on the bridge in
                // reverse order.
                if (preserved.size() > 0) {
                  EdgeLabel[] blabels = (EdgeLabel[])bends.get(e2);
                  if (blabels != null) {
                    for (int pl = blabels.length - 1; pl >= 0; --pl) {
                      preserved.add(blabels[pl]);
                    }
                  }
                  bends.put(e2,preserved.toArray(new EdgeLabel[preserved.size()]));
                }
              }
              //register split edges for later retrieval w/ findChainEdge
              mergeChain.edgeMap.put(ie,e2);
              // Once the last pending edge of the source chain is closed, the group leaves
              // openChains, and a later source chain of that group no longer bridges from it.
              link.edgeMap.put(ie,e2);
              mergeChain.pending.remove(ie);
              mergeChain.claimed.remove(ie);
              if (mergeChain.pending.isEmpty()) {
                openChains.remove(srcGroup);
              }
            }

            // Source-node gaps feed the midpoint computation below.
            if (useGaps) {
              NodeLayout ln = layouts.get(ie.source());
              if (ln != null) {
                Gap gap = ln.getGap();
                if (gap != null) {
                  int value = gap.getValue();
                  if (gapMin == null || gapMin.getValue() > value) {
                    gapMin = gap;
                  }
                  if (gapMax == null || gapMax.getValue() < value) {
                    gapMax = gap;
                  }
                }
              }
            }
            if (routeEdges.add(ie)) {
              allEdges.add(ie);
            }
          }

          // Stores the labels of the final target segment.
          if (targets.size() > 0 && current != null) {
            bends.put(current,targets.toArray(new EdgeLabel[targets.size()]));
            targets.clear();
          }

          // update gap of the group node
          if (useGaps) {
            // Mirrors the source phase: the midpoint of the source gaps, cut into the target
            // range, or the smallest target gap when no source gap exists.
            int gap;
            if (gapMin != null) {
              gap = (gapMin.getValue() + gapMax.getValue()) / 2;
              if (gapMin2 != null) {
                if (gap < gapMin2.getValue()) {
                  gap = gapMin2.getValue();
                }
                else if (gap > gapMax2.getValue()) {
                  gap = gapMax2.getValue();
                }
              }
            }
            else if (gapMin2 != null) {
              gap = gapMin2.getValue();
            }
            else {
              gap = -1;
            }
            if (gap > -1) {
              Gap newGap = gridSpacing.get(gap);
              if (newGap != null) {
                ((Sizer)layouts.get(connectVia)).setGap(newGap);
              }
            }
          }
        }
      }
    }

    // Registers the original edges in reverse order of collection.
    for (int i = allEdges.size() - 1; i >= 0; --i) {
      graph.addRoute((Edge)allEdges.get(i));
    }
  }

  /**
   * Raises a's X to b's only when b's is larger. Repeated calls therefore leave a with the largest
   * X over all edges copied into it.
   */
  private static void copyX(Edge a, Edge b, NodeLayoutMap layouts,RouteListener listener) {
    double x = layouts.getInfo(b).getX();
    if (x > layouts.getInfo(a).getX()) {
      listener.setX(a,x);
    }
  }

  /**
   * Same maximum rule as copyX, applied to Y.
   */
  private static void copyY(Edge a, Edge b, NodeLayoutMap layouts,RouteListener listener) {
    double y = layouts.getInfo(b).getY();
    if (y > layouts.getInfo(a).getY()) {
      listener.setY(a,y);
    }
  }

  /**
   * Same maximum rule, applied to the level.
   */
  private static void copyLayer(Edge a, Edge b, NodeLayoutMap layouts,RouteListener listener) {
    int layer = layouts.getInfo(b).getLevel();
    if (layer > layouts.getInfo(a).getLevel()) {
      listener.setLevel(a,layer);
    }
  }

  /**
   * Returns false when the map, the edge info or its route is missing. Otherwise it checks whether
   * the route end value is 1 or 2.
   */
  private static boolean isFixedPort(NodeLayoutMap layouts, Edge e) {
    if (layouts != null && layouts.getInfo(e) != null &&
      layouts.getInfo(e).getRoute() != null) {
      byte port = layouts.getInfo(e).getRoute().getEnd().getValue();
      return (port == 1 || port == 2);
    }
    else {
      return false;
    }
  }


  /**
   * Must run after route and before clear. It rebuilds the path of each split original edge from
   * its segments, and only then removes the connector nodes those segments hang on.
   */
  void finishRoutes(final LayoutGraph graph) {
    final ArrayList points = new ArrayList(50);

    // edges split at source group nodes
    for (ListCell cell1 = chainsUp.head(); cell1 != null; cell1 = cell1.next()) {
      // A hidden edge keeps its current path, and new points are appended to it; a visible edge
      // has its path cleared and reset first.
      ChainNode chain = (ChainNode) cell1.info();

      for (ListCell cell2 = chain.edges.head(); cell2 != null; cell2 = cell2.next()) {
        Edge edge = (Edge) cell2.info();
        PortPath path;

        if (!graph.isHidden(edge)) {
          graph.clearPath(edge);
          path = graph.pathOf(edge);
          path.reset();
        }
        else {
          path = graph.pathOf(edge);
        }

        // collect the points of all segments from source to target
        Edge seg = chain.node.getEdgeFrom(edge.source());
        // For each segment it collects its bend point (except for the first segment), then its
        // path points, then its port point (except for the last segment). The first and last
        // segments set the path ends instead.
        points.clear();
        while (seg != null) {
          PortPath w = graph.pathOf(seg);
          if (seg.source() == edge.source()) {
            path.setFirst(w.getFirst());
          }
          else {
            points.add(graph.bendPoint(seg));
          }

          for (int j = 0; j < w.size(); j++) {
            points.add(w.get(j));
          }

          if (seg.target() == edge.target()) {
            path.setLast(w.getLast());
          }
          else {
            points.add(graph.portPoint(seg));
          }

          // Stops when findChainEdgeUp returns null, which happens at the original target or at a
          // node outside the source-group chains.
          seg = findChainEdgeUp(seg.target(), edge);
        }

        // add collected points, skipping duplicates
        Point2 end = graph.bendPoint(edge);
        // The comparison is only with the previous point, so runs of equal consecutive points
        // collapse to one, and a first point equal to the edge's bend point is dropped.
        for (int i = 0; i < points.size(); i++) {
          Point2 tgt = (Point2) points.get(i);
          if (!end.equals(tgt)) {
            path.add(tgt.x,tgt.y);
          }
          end = tgt;
        }
      }
    }

    // edges split at target group nodes
    for (ListCell cell1 = chainsDown.head(); cell1 != null; cell1 = cell1.next()) {
      // Same rebuild for target-group chains, but the walk goes from the target back toward the
      // source.
      ChainNode chain = (ChainNode) cell1.info();

      for (ListCell cell2 = chain.edges.head(); cell2 != null; cell2 = cell2.next()) {
        Edge edge = (Edge) cell2.info();
        PortPath path;

        if (!graph.isHidden(edge)) {
          graph.clearPath(edge);
          path = graph.pathOf(edge);
          path.reset();
        }
        else {
          path = graph.pathOf(edge);
        }

        // collect the points of all segments from target back to source
        Edge seg = chain.node.getEdgeTo(edge.target());
        // Each segment's points are added in reverse, so the whole list runs from target to
        // source.
        points.clear();
        while (seg != null) {
          PortPath w = graph.pathOf(seg);
          if (seg.target() == edge.target()) {
            path.setLast(w.getLast());
          }
          else {
            points.add(graph.portPoint(seg));
          }

          for (int j = w.size() - 1; j >= 0; j--) {
            points.add(w.get(j));
          }

          if (seg.source() == edge.source()) {
            path.setFirst(w.getFirst());
          }
          else {
            points.add(graph.bendPoint(seg));
          }

          seg = findChainEdgeDown(seg.source(), edge);
        }

        // append collected points in reverse order, skipping duplicates
        Point2 end = path.size() > 0 ? path.get(path.size() - 1)
          : graph.bendPoint(edge);
        // Reading the list backward restores source-to-target order. The duplicate check starts
        // from the last point already in the path.
        for (int i = points.size() - 1; i >= 0; i--) {
          Point2 tgt = (Point2) points.get(i);
          if (!end.equals(tgt)) {
            path.add(tgt.x,tgt.y);
          }
          end = tgt;
        }
      }
    }

    // remove the group nodes
    for (ListCell cell1 = chainsUp.head(); cell1 != null; cell1 = cell1.next()) {
      // Removal comes last because the walks above read segments attached to these nodes.
      // containsNode skips nodes already gone.
      Node2 node = ((ChainNode) cell1.info()).node;
      if (graph.containsNode(node)) {
        graph.removeNode(node);
      }
    }
    for (ListCell cell1 = chainsDown.head(); cell1 != null; cell1 = cell1.next()) {
      Node2 node = ((ChainNode) cell1.info()).node;
      if (graph.containsNode(node)) {
        graph.removeNode(node);
      }
    }
  }

  /**
   * Returns true only if this edge appears to be a vertical edge
   * and flows downwards.
   */
  private static boolean isDownwardSegment(Point2 a, Point2 b) {
    // True for a near-vertical step whose y decreases from a to b.
    return isMostlyVertical(a, b) && a.y > b.y;
  }

  /**
   * Returns true only if this edge appears to be a vertical edge
   * and flows upwards.
   */
  private static boolean isUpwardSegment(Point2 a, Point2 b) {
    // True for a near-vertical step whose y increases from a to b; smoothEdge calls this direction
    // upward.
    return isMostlyVertical(a, b) && a.y < b.y;
  }

  /**
   * Returns true only if this edge appears to be a vertical edge
   */
  private static boolean isMostlyVertical(Point2 a, Point2 b) {
    double dx = Math.abs(a.getX() - b.getX());
    // Both conditions must hold: dx must be below the vertical extent and below 0.51. For a=(10,0)
    // and b=(10.3,20) the result is true; for b=(11,20) it is false.
    return dx < Math.abs(a.getY() - b.getY()) && dx < MIN_GAP_OFFSET;
  }

  /**
   * Returns true only if this edge appears to be a mostly horizontal edge
   */
  private static boolean isMostlyHorizontal(Point2 a, Point2 b) {
    double dx = Math.abs(a.getX() - b.getX());
    double dy = Math.abs(a.getY() - b.getY());
    // Mirror of isMostlyVertical: dy must be below dx and below 0.51.
    return dx > dy && dy < MIN_GAP_OFFSET;
  }

  /**
   * Turns straight-line orthogonal edges into orthogonal edges with rounded
   * (soft) corners.
   */
  void smoothEdges(LayoutGraph graph, NodeLayoutMap layouts, Interpolator interp) {
    // Only edges that pass all four tests are smoothed: not a self-loop, ends on different layers,
    // at least one group, and a fixed port end.
    EdgeCursor ec = graph.edgeCursor();
    while (ec.valid()) {
      Edge edge = ec.value();
      LayoutInfo edgeLayout = layouts.getInfo(edge);

      if (!edge.isSelfLoop()
        && !isSameLayerEnd(edge, layouts)
        && (edgeLayout.getSourceGroup() != null
        || edgeLayout.getTargetGroup() != null)
        && isFixedPort(layouts, edge)) {
        smoothEdge(edge, graph, layouts, interp);
      }
      ec.next();
    }
  }

  /**
   * Returns true only if the source and target nodes for the given edge
   * are on the same layer.
   */
  private static boolean isSameLayerEnd(Edge edge, NodeLayoutMap layouts) {
    // Compares the layers of the two end nodes in the node layout map.
    return layouts.get(edge.source()).getLayer()
        == layouts.get(edge.target()).getLayer();
  }

  /**
   * Skips a point equal to the last one, using equals.
   */
  private static void addPoint(EdgeSegments points, Point2 point) {
    if (points.isEmpty() || !points.last().equals(point)) {
      points.add(point);
    }
  }

  /**
   * Compares coordinates exactly. A null last point counts as an empty list.
   */
  private static void addPoint(EdgeSegments points, double x, double y) {
    Point2 lastPoint = (Point2) points.last();
    if (lastPoint == null || lastPoint.x != x || lastPoint.y != y) {
      points.add(new Point2(x, y));
    }
  }

  /**
   * Slides a window over the bend points. corner1 is the pending corner, not yet emitted, and a, b
   * and c are the next three points. Each case either emits corner1 or replaces it with rounded
   * points.
   */
  private static void smoothEdge(Edge edge, LayoutGraph graph, NodeLayoutMap layouts, Interpolator interp) {
    Point2[] p = graph.bendPath(edge).points();

    // can't smooth edges with less than four points
    if (p.length < 4) return;

    // turn is the corner radius, taken from the interpolator at width divided by the square root
    // of two.
    double turn = interp.get(
            LayoutOrientation.width(layouts.getInfo(edge)) / SQRT_2);

    EdgeSegments path = new EdgeSegments();

    Point2 corner1 = p[0];
    Point2 corner2 = null;
    // When true, the next pass reuses corner2 as 'a'. Collinear horizontal points thus collapse
    // onto the first point of the run: after p[1..3] all horizontal, the next window is p[1],
    // p[3], p[4].
    boolean cornerInitialized = false;

    int i = 1;
    while (i + 2 < p.length) {
      Point2 a = (cornerInitialized ? corner2 : p[i]);
      Point2 b = p[i + 1];
      Point2 c = p[i + 2];

      cornerInitialized = false;
      boolean modified = false;

      // Two vertical steps: when both go upward, corner1 is emitted and moves to a. When upward is
      // followed by downward, corner1 is emitted but kept. Any other pair emits nothing and drops
      // a.
      if (isMostlyVertical(corner1, a) && isMostlyVertical(a, b)) {
        if ((isUpwardSegment(corner1, a) && isUpwardSegment(a, b))) {
          addPoint(path, corner1);
          corner1 = a;
        }
        else if ((isUpwardSegment(corner1, a) && isDownwardSegment(a, b))) {
          addPoint(path, corner1);
        }
        modified = true;
      }
      else if (isMostlyHorizontal(a, b) && isMostlyHorizontal(b, c)) {
        corner2 = a;
        cornerInitialized = true;
        modified = true;
      }
      else if (isMostlyVertical(corner1, a) && isMostlyHorizontal(a, b)) {
        if (isUpwardSegment(corner1, a)) {
          // A short down-up dip after b is skipped by using d as c and advancing i.
          Point2 d = (i + 3 < p.length ? p[i + 3] : null);
          if (isDownwardSegment(b, c)
                  && d != null
                  && isUpwardSegment(c, d)) {
            c = d;
            ++i;
          }

          // The space before a corner is the shorter of the two vertical runs; the space after it
          // is the horizontal run.
          double availableSpaceBefore = Math.min(Math.abs(
                  corner1.y - a.y), Math.abs(b.y - c.y));
          double availableSpaceAfter = Math.abs(a.x - b.x);

          if (isUpwardSegment(b, c)) {
            // try for a single arc
            if (availableSpaceAfter >= 2 * turn + UNIT && availableSpaceBefore >= turn + UNIT) {
              // The full arc needs a horizontal run of at least 2*turn+1 and vertical runs of at
              // least turn+1; with turn 4 that is 9 and 5. i advances past b because the arc
              // already covers it.
              addPoint(path, corner1);
              corner1 = addArc(path, a, b, turn);
              ++i;
              modified = true;
            }
            else if (availableSpaceAfter / 2 <= availableSpaceBefore) {
              // three points when there isn't enough space for an arc
              addPoint(path, corner1);
              // With after 6 and before 4, this emits (a.x, a.y-3) and makes (b.x, b.y+3) the new
              // corner, a plain bevel.
              addPoint(path, a.x, a.y - availableSpaceAfter/2);
              corner1 = new Point2(b.x, b.y + availableSpaceAfter/2);
              ++i;
              modified = true;
            }
            else if (availableSpaceBefore > 2 && availableSpaceAfter > 2) {
              // Reduced arc. With after 10, before 3 and turn 6, the radius is min(4, 2) = 2 and
              // the arc uses half of that, 1.
              double arcRadius = Math.min(
                      availableSpaceAfter / 2 - UNIT,
                      availableSpaceBefore - UNIT);
              addPoint(path, corner1);
              corner1 = addArc(path, a, b, arcRadius / 2);
              ++i;
              modified = true;
            }
          }
        }

        // A fallback cut when nothing above applied. It needs a vertical run of at least 2*turn
        // and a horizontal run of at least 3*turn, and steps back turn from a on both sides.
        if ((!modified)
                && ((Math.abs(corner1.y - a.y) >= 2 * turn))
                && ((Math.abs(a.x - b.x) >= 3 * turn))) {
          addPoint(path, corner1);
          if (corner1.y < a.y) {
            addPoint(path, a.x, a.y - turn);
          }
          else {
            addPoint(path, a.x, a.y + turn);
          }
          corner1 = (a.x < b.x) ? new Point2(a.x + turn, a.y) : new Point2(a.x - turn, a.y);
          addPoint(path, corner1);
          modified = true;
        }
      }
      else if (isMostlyHorizontal(corner1, a) && isMostlyVertical(a, b)
              && (Math.abs(corner1.x - a.x) > 2 * turn)
              && ((Math.abs(a.y - b.y) > 3 * turn))) {
        // Horizontal into vertical, mirrored, with strict comparisons. The new corner lies turn
        // along the vertical toward b.
        addPoint(path, corner1);
        if (corner1.x < a.x) {
          addPoint(path, a.x - turn, a.y);
        }
        else {
          addPoint(path, a.x + turn, a.y);
        }
        corner1 = (a.y < b.y) ? new Point2(a.x, a.y + turn) : new Point2(a.x, a.y - turn);
        addPoint(path, corner1);
        modified = true;
      }

      // When no case applied, corner1 is emitted unchanged and the window moves on.
      if (!modified) {
        addPoint(path, corner1);
        corner1 = a;
      }

      // At the end of the points it flushes corner1 and the remaining points. i may already have
      // been advanced inside this pass, so p[i + 2] is checked first.
      if (i + 3 >= p.length) {
        addPoint(path, corner1);
        addPoint(path, p[i + 1]);
        if (i + 2 < p.length) {
          addPoint(path, p[i + 2]);
        }
      }

      ++i;
    }

    // Replaces the bend path only when four or more points were present; shorter edges return
    // before this.
    graph.setBendPath(edge, path);
  }

  /**
   * Emits an arc over the horizontal run from m to n and returns the point turn above n as the new
   * corner. For m=(0,10), n=(20,10) and turn 3 it emits (0,7), (3,10), (17,10) and (20,13), and
   * returns (20,13).
   */
  private static Point2 addArc(EdgeSegments path, Point2 m, Point2 n, double turn) {
    addPoint(path, m.x, m.y - turn);
    if (m.x < n.x) {
      addPoint(path, m.x + turn, m.y);
      addPoint(path, n.x - turn, n.y);
    }
    else {
      addPoint(path, m.x - turn, m.y);
      addPoint(path, n.x + turn, n.y);
    }
    m = new Point2(n.x, n.y + turn);
    addPoint(path, m);
    return m;
  }

  /**
   * finds the segment of 'source' that leaves the source group node 'v'
   */
  private Edge findChainEdgeUp(Node2 v, Edge source) {
    // Returns null at the original target or at a node that is not a source connector. Otherwise
    // it returns the segment registered for this edge, or the chain's lastEdge for edges that only
    // pass through.
    if (v == source.target()) return null;
    ChainNode chain = (ChainNode) nodeChainMap.get(v);
    if (chain == null) return null;
    Edge e = (Edge) chain.edgeMap.get(source);
    if (e == null) e = chain.lastEdge;
    return e;
  }

  /**
   * finds the segment of 'target' that enters the target group node 'v'
   */
  private Edge findChainEdgeDown(Node2 v, Edge target) {
    // Falls back to the chain's bridge for edges that pass through. It returns null when the
    // segment starts at a source-group connector, so the downward walk ends where source-group
    // chains begin.
    if (v == target.source()) return null;
    ChainNode chain = (ChainNode) nodeChainMapDown.get(v);
    if (chain == null) return null;
    Edge e = (Edge) chain.edgeMap.get(target);
    if (e == null) e = chain.bridge;
    if (e != null && nodeChainMap.containsKey(e.source())) {
      return null;
    }
    return e;
  }

  /**
   * After this, getChildEdges returns null, and route must run again before finishRoutes can be
   * used.
   */
  public void clear() {
    nodeChainMap = null;
    nodeChainMapDown = null;
    chainsUp = null;
    chainsDown = null;
    pathEdges = null;
  }
}

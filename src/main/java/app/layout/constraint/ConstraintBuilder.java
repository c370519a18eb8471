/*
 * Decides, for each pair reported to connect, whether an edge segment is rerouted through
 * solver.adjustSegment, an edge's SegmentState is locked, or an attachment is bound. Every
 * decision first passes the solver's fixed and movable checks and then the matching weight in the
 * edge's state. The private helpers supply the geometry: interior crossings, reach of a node area
 * and nearness of a bend point. Attachments bound along the way pile up in the list getCollected
 * returns.
 */
package app.layout.constraint;

import app.geom.Bounds;
import app.geom.Element;
import app.geom.GeometryUtil;
import app.geom.LineSegment;
import app.geom.Listener;
import app.geom.Point2;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayList;

class ConstraintBuilder implements Listener {
	
	/**
	 * Grows in call order; nothing here removes entries or checks for duplicates.
	 */
	private final ArrayList collected;

	private final ConstraintSolver solver;
	
	ConstraintBuilder(ConstraintSolver solver) {
		this.solver = solver;
		collected = new ArrayList();
	}

	ArrayList getCollected() {
		return collected;
	}

	/**
	 * A lone SegmentRef may come in either position, and its partner is then cast to Element.
	 */
	public void connect(Object obj1, Object obj2) {
		SegmentRef seg1 = null, seg2 = null;
		Element elem = null;

		if (obj1 instanceof SegmentRef) {
			seg1 = (SegmentRef) obj1;
			if (obj2 instanceof SegmentRef) {
				seg2 = (SegmentRef) obj2;
			} else {
				elem = (Element) obj2;
			}
		} else {
			if (obj2 instanceof SegmentRef) {
				seg1 = (SegmentRef) obj2;
				elem = (Element) obj1;
			}
		}
		if (seg1 != null && seg2 != null) {
			if (solver.isFixed(seg1) || solver.isFixed(seg2)) {
				return;
			}
			if (!seg1.isMovable() && !seg2.isMovable()) {
				return;
			}
			Edge e1 = seg1.getEdge(), e2 = seg2.getEdge();
			if (e1 == e2) { //connection between two segments of the same edge
				// Segments of one edge are never adjusted; they can only lock the state, and only
				// given a positive same-edge weight and an interior crossing.
				SegmentState state = solver.getNodeState(seg1.getEdge());
				if (state.sameEdgeWeight() > 0) {
					if (fitsSegment(seg1, seg2)) {
						state.setLocked(true);
						return;
					} else {
						return;
					}
				} else {
					return;
				}
			}

			if (!solver.canConnect(seg1, seg2)) {
				return;
			}
			// Moves the segment whose edge has fewer segments unless only one is movable: with
			// both movable, e1 holding 5 and e2 holding 3 segments adjusts seg2, and equal counts
			// adjust seg1.
			if (seg2.isMovable()
					&& (!seg1.isMovable() || solver.getSegments(e1).length > solver
							.getSegments(e2).length)) {
				solver.adjustSegment(seg2);
			} else {
				solver.adjustSegment(seg1);
			}
			return;
		}
		if (seg1 != null && elem != null) {
			if (!seg1.isMovable() || solver.isFixed(seg1)) {
				return;
			}
			SegmentState state = solver.getNodeState(seg1.getEdge());
			if (elem instanceof NodeConstraint) {
				NodeConstraint nc = (NodeConstraint) elem;
				Edge edge = seg1.getEdge();

				if (NodeConstraint.isValid(nc)) {
					boolean inNodeSplit = state.endNodeWeight() > 0;
					Bounds b = nc.getBounds();
					boolean source = edge.getSourceNode() == NodeConstraint
							.sideNode(nc);
					boolean target = edge.getTargetNode() == NodeConstraint
							.sideNode(nc);

					// Both ends at the side node: reroute only under a positive end-node weight
					// and when seg1 reaches the node area.
					if (source && target) {
						if (inNodeSplit && canReachBy(seg1, nc, false)) {
							solver.adjustSegment(seg1);
						}
						return;
					}
					if (source || target) {
						if (!inNodeSplit) {
							return;
						}
						// One end at the side node: if the far node cannot reach the bounds, reach
						// by seg1 decides; otherwise only a locked state with no route through the
						// bounds forces adjustment.
						Node2 opp = source ? edge.getTargetNode() : edge.getSourceNode();
						if (!solver.canReach(opp, b)) {
							if (canReachBy(seg1, nc, false)) {
								solver.adjustSegment(seg1);
							}
							return;
						}
						if (state.isLocked()) {
							if (solver.hasRoute(b, seg1)) {
								return;
							} else {
								solver.adjustSegment(seg1);
							}
						}
						return;
					}

					// Neither end at the side node: mode 0 reroutes when no route crosses the
					// bounds, mode 2 tries the plain area and then the port area, and other modes
					// do nothing.
					int mode = solver.classify(edge, b);
					if (mode == 0) {
						if (inNodeSplit) {
							if (solver.hasRoute(b, seg1)) {
								return;
							} else {
								solver.adjustSegment(seg1);
							}
						}
						return;
					}
					if (mode == 2) {
						if (inNodeSplit && canReachBy(seg1, nc, false)) {
							solver.adjustSegment(seg1);
						} else {
							if (state.portWeight() > 0 && canReachBy(seg1, nc, true)) {
								solver.adjustSegment(seg1);
							}
						}
					}
					return;
				}

				// Invalid constraints fall back to the node weight with the inner area, or the
				// outer weight with the port area.
				if (state.nodeWeight() > 0 && canReachBy(seg1, nc, false)
						|| state.nodeOuterWeight() > 0 && canReachBy(seg1, nc, true)) {
					solver.adjustSegment(seg1);
				}
				return;
			} 

			if (elem instanceof ConstraintAttachment) {
				if (state.attachmentWeight() > 0) {
					collected.add(elem);
					((ConstraintAttachment) elem).attach(seg1);
				}
				return;
			}

			if (elem instanceof BendConstraint) {
				if (state.bendWeight() > 0 && fitsSegment(seg1, (BendConstraint) elem)) {
					solver.adjustSegment(seg1);
				}
			}
			return;
		}

		// Without a segment, each attachment is linked to its partner, in both directions when
		// both are attachments.
		if (obj1 instanceof ConstraintAttachment) {
			collected.add(obj1);

			((ConstraintAttachment) obj1).link((Element) obj2);
		}
		if (obj2 instanceof ConstraintAttachment) {
			collected.add(obj2);
			((ConstraintAttachment) obj2).link((Element) obj1);
		}
	}

	private boolean areAdjacent(SegmentRef seg1, SegmentRef seg2) {
		return Math.abs(SegmentRef.idOf(seg1) - SegmentRef.idOf(seg2)) <= 1;
	}

	/**
	 * True only for segments whose ids are more than one apart and whose lines meet at a point
	 * near none of the four endpoints, that is, a crossing rather than a shared joint.
	 */
	private boolean fitsSegment(SegmentRef seg1, SegmentRef seg2) {
		if (areAdjacent(seg1, seg2)) {
			return false;
		}
		LineSegment l1 = SegmentRef.lineOf(seg1), l2 = SegmentRef.lineOf(seg2);
		Point2 inters = LineSegment.intersect(l1, l2);

		if (inters == null) {
			return false;
		}
		return (!solver.isNear(inters, l1.getStart())
				&& !solver.isNear(inters, l1.getEnd())
				&& !solver.isNear(inters, l2.getStart())
				&& !solver.isNear(inters, l2.getEnd()));
	}

	private boolean canReachBy(SegmentRef seg1, NodeConstraint nc, boolean ports) {
		LineSegment line = seg1.getLine();
		Edge edge = seg1.getEdge();
		Node2 node = nc.getNode();

		// An end anchored at this node is judged by the segment scope at that end rather than by
		// geometry.
		if (solver.isStartAnchored(seg1) && node == edge.getSourceNode()) {
			return !solver.segmentScope.isBlocked(edge, line, true)
					&& solver.segmentScope.isFree(edge, true);
		} else if (solver.isEndAnchored(seg1) && node == edge.getTargetNode()) {
			return !solver.segmentScope.isBlocked(edge, line, false)
					&& solver.segmentScope.isFree(edge, false);
		}

		if (line.overlaps(nc.getBounds())) {
			return true;
		} else {
			//test for port
			if (ports && line.overlaps(nc.getOuter())) {
				// In MODE_TWO, port overlap does not count for the edge's own end nodes.
				if (solver.getNodeMode(edge) == ConstraintSolver.MODE_TWO) {
					if (node == edge.getSourceNode() || node == edge.getTargetNode()) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	private boolean fitsSegment(SegmentRef seg, BendConstraint fix) {
		return GeometryUtil.isNear(fix.getPoint(), seg.getLine(), solver.tolerance);
	}
	
}

/*
 * Geometry helpers that pick a side of a node. Box tests place a point or another node relative to
 * a node's box, build the gap rectangle toward a group of nodes, or keep the nodes beyond one
 * side. The dominantSide variants score the four sides from neighbor positions; one of them also
 * uses preferred-side records from the graph's INCOMING and OUTGOING providers. Every method reads
 * boxes from the LayoutGraph and changes nothing.
 */
package app.layout.constraint;

import app.geom.Point2;
import app.layout.BoundsUtil;
import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.EdgeSegments;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.layout.NodeBox;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

// Sides: 1 = north, 2 = south, 4 = east, 8 = west.
class SideUtil {

	/**
	 * The union of all four side bits, returned when no single side applies.
	 */
	static final byte ALL_SIDES = 15;

	/**
	 * Tests x before y, so a point beyond a corner counts as west or east: for a box spanning
	 * 0..10 on both axes, the point (-5,-5) gives 8. A point inside the box or on its border gives
	 * ALL_SIDES.
	 */
	public static byte sideOf(LayoutGraph layout, Node2 node, Point2 point) {
		NodeBox box = layout.boxOf(node);
		double x1 = box.getX(), y1 = box.getY(), x2 = x1 + box.getWidth(), y2 = y1 + box
				.getHeight();

		if (point.x < x1) return 8;
		if (point.x > x2) return 4;
		if (point.y < y1) return 1;
		if (point.y > y2) return 2;
		return ALL_SIDES;
	}

	/**
	 * First finds where against lies from subject, then reports the direction of forNode's box as
	 * seen from against, testing the axis across that side first. For example, against lying north
	 * of subject at x 20, with forNode spanning x 0..10, gives 8. An undecided north or south case
	 * falls through to the other axis, and against inside subject gives ALL_SIDES.
	 */
	public static byte sideOfAgainst(LayoutGraph layout, Node2 subject,
			Point2 against, Node2 forNode) {
		NodeBox box = layout.boxOf(forNode);
		double x1 = box.getX(), y1 = box.getY(), x2 = x1 + box.getWidth(), y2 = y1 + box
				.getHeight();

		switch (sideOf(layout, subject, against)) {
		case 1:
		case 2:
			if (x1 < against.x && x2 < against.x) {
				return 8;
			}
			if (x1 > against.x && x2 > against.x) {
				return 4;
			}
			if (y2 < against.y) {
				return 1;
			}
			if (y1 > against.y) {
				return 2;
			}
			// falls through
		case 8:
		case 4:
			if (y1 < against.y && y2 < against.y) {
				return 1;
			}
			if (y1 > against.y && y2 > against.y) {
				return 2;
			}
			if (x2 < against.x) {
				return 8;
			}
			if (x1 > against.x) {
				return 4;
			}
			break;
		}

		return ALL_SIDES;
	}

	/**
	 * Builds the rectangle spanning the gap between reference and the bounding box of forRegion on
	 * the given side, widened across that side to cover both. Each extent is a raw difference, so
	 * it is positive only when the region lies wholly on that side; an unknown side gives the
	 * empty frame of a new Rectangle2D.Double.
	 */
	public static Rectangle2D sideRegion(LayoutGraph layout, Node2 reference,
			NodeList forRegion, byte side) {
		Rectangle2D ref = BoundsUtil.boundsOf(layout, forRegion.cursor()), area = new Rectangle2D.Double();

		switch (side) {
		case 1:
			double x1 = Math.min(layout.nodeX(reference), ref.getX()), y1 = ref.getY()
					+ ref.getHeight(), x2 = Math.max(layout.nodeX(reference)
					+ layout.nodeWidth(reference), ref.getX() + ref.getWidth());
			area.setFrame(x1, y1, x2 - x1, layout.nodeY(reference) - y1);
			break;
		case 2:
			x1 = Math.min(layout.nodeX(reference), ref.getX());
			y1 = layout.nodeY(reference) + layout.nodeHeight(reference);
			x2 = Math.max(layout.nodeX(reference) + layout.nodeWidth(reference),
					ref.getX() + ref.getWidth());
			area.setFrame(x1, y1, x2 - x1, ref.getY() - y1);
			break;
		case 8:
			x1 = ref.getX() + ref.getWidth();
			y1 = Math.min(ref.getY(), layout.nodeY(reference));
			x2 = layout.nodeX(reference);
			double y2 = Math.max(layout.nodeY(reference) + layout.nodeHeight(reference),
					ref.getY() + ref.getHeight());
			area.setFrame(x1, y1, x2 - x1, y2 - y1);
			break;
		case 4:
			x1 = layout.nodeX(reference) + layout.nodeWidth(reference);
			y1 = Math.min(ref.getY(), layout.nodeY(reference));
			x2 = ref.getX();
			y2 = Math.max(layout.nodeY(reference) + layout.nodeHeight(reference),
					ref.getY() + ref.getHeight());
			area.setFrame(x1, y1, x2 - x1, y2 - y1);
			break;
		}
		return area;
	}

	/**
	 * Keeps the nodes lying wholly beyond the reference box on that side by at least threshold:
	 * with side 1, a reference top of 100 and a threshold of 10, a node qualifies when its bottom
	 * is at most 90. Other side values give an empty list.
	 */
	public static NodeList nodesOnSide(LayoutGraph layout, Node2 reference,
			NodeList forNodes, byte side, double threshold) {
		NodeBox refBox = layout.boxOf(reference);
		double x1 = refBox.getX(), y1 = refBox.getY(), x2 = x1 + refBox.getWidth(), y2 = y1
				+ refBox.getHeight();
		NodeList cand = new NodeList();

		Node2 node;
		for (NodeCursor cursor = forNodes.cursor(); cursor.hasNext(); cursor.next()) {
			node = cursor.node();
			NodeBox box = layout.boxOf(node);

			switch (side) {
			case 1:
				if (y1 - threshold >= box.getY() + box.getHeight()) {
					cand.add(node);
				}
				break;
			case 2:
				if (y2 + threshold <= box.getY()) {
					cand.add(node);
				}
				break;
			case 8:
				if (x1 - threshold >= box.getX() + box.getWidth()) {
					cand.add(node);
				}
				break;
			case 4:
				if (x2 + threshold <= box.getX()) {
					cand.add(node);
				}
				break;
			}
		}
		return cand;
	}

	/**
	 * Counts the neighbors (edge sources or targets) lying wholly above, below, left of or right
	 * of the node. Strict comparisons keep the earlier side on ties, in the order north, south,
	 * west, east, so an empty list gives north.
	 */
	public static byte dominantSide(LayoutGraph layout, Node2 node, EdgeList relevant,
			boolean sources) {
		NodeBox box = layout.boxOf(node);
		Node2 adja;
		double x1 = box.getX(), y1 = box.getY(), x2 = x1 + box.getWidth(), y2 = y1
				+ box.getHeight(), score[] = new double[4];

		EdgeCursor cursor;
		for (cursor = relevant.cursor(); cursor.hasNext(); cursor.next()) {
			adja = sources ? cursor.edge().getSourceNode() : cursor.edge().getTargetNode();
			box = layout.boxOf(adja);

			if (box.getY() + box.getHeight() < y1) {
				score[0] += 1;
			}
			if (box.getY() > y2) {
				score[1] += 1;
			}
			if (box.getX() + box.getWidth() < x1) {
				score[2] += 1;
			}
			if (box.getX() > x2) {
				score[3] += 1;
			}
		}

		int side = 1;
		double best = score[0];
		
		if (score[1] > best) {
			best = score[1];
			side = 2;
		}
		if (score[2] > best) {
			best = score[2];
			side = 8;
		}
		if (score[3] > best) {
			best = score[3];
			side = 4;
		}
		return (byte) side;
	}

	/**
	 * Reads the edge's records from the INCOMING or OUTGOING provider; returns null when the
	 * provider or the entry is missing or the collection is empty.
	 */
	private static LayoutKeys findPreferredRecord(Edge edge, boolean incoming,
			Graph graph) {
		DataProvider prov = graph.getProvider(incoming ? LayoutKeys.INCOMING
				: LayoutKeys.OUTGOING);

		if (prov == null || prov.get(edge) == null) {
			return null;
		}
		Collection recs = (Collection) prov.get(edge);
		LayoutKeys rec = null;

		if (recs.isEmpty()) {
			return null;
		}

		// first unblocked record, else the first one
		for (Iterator i = recs.iterator(); i.hasNext();) {
			LayoutKeys next = (LayoutKeys) i.next();
			if (rec == null) {
				rec = next;
			}
			if (!next.isBlocked()) {
				rec = next;
				break;
			}
		}
		return rec;
	}

	/**
	 * A record allowing every side restricts nothing, so callers skip it.
	 */
	private static boolean hasAllSides(LayoutKeys rec) {
		return rec.hasSide(4) && rec.hasSide(8) && rec.hasSide(1)
				&& rec.hasSide(2);
	}

	/**
	 * Scores edge sources as the other variant does, plus preferences: the owner's outgoing record
	 * votes for its allowed sides, and each edge's incoming record votes for the opposites (an
	 * allowed south counts for north).
	 */
	public static byte dominantSide(LayoutGraph layout, Node2 node, EdgeList relevant) {
		NodeBox box = layout.boxOf(node);
		double x1 = box.getX(), y1 = box.getY(), x2 = x1 + box.getWidth(), y2 = y1
				+ box.getHeight(), score[] = new double[4];

		LayoutKeys rec = findPreferredRecord(relevant.getOwner(), false, layout);
		if (rec != null && !hasAllSides(rec)) { //no restriction for own edges
			if (rec.hasSide(1)) {
				score[0] += 1;
			}
			if (rec.hasSide(2)) {
				score[1] += 1;
			}
			if (rec.hasSide(8)) {
				score[2] += 1;
			}
			if (rec.hasSide(4)) {
				score[3] += 1;
			}
		}

		EdgeCursor cursor;
		for (cursor = relevant.cursor(); cursor.hasNext(); cursor.next()) {
			Edge edge = cursor.edge();
			rec = findPreferredRecord(edge, true, layout);
			if (rec != null && !hasAllSides(rec)) {
				if (rec.hasSide(2)) {
					score[0] += 1;
				}
				if (rec.hasSide(1)) {
					score[1] += 1;
				}
				if (rec.hasSide(4)) {
					score[2] += 1;
				}
				if (rec.hasSide(8)) {
					score[3] += 1;
				}
			}

			Node2 adja = edge.getSourceNode();
			box = layout.boxOf(adja);

			if (box.getY() + box.getHeight() < y1) {
				score[0] += 1;
			}
			if (box.getY() > y2) {
				score[1] += 1;
			}
			if (box.getX() + box.getWidth() < x1) {
				score[2] += 1;
			}
			if (box.getX() > x2) {
				score[3] += 1;
			}

		}
		if (isSpreadVertically(layout, relevant)) {
			score[2] += .5;
			score[3] += .5; //boost side constraint with vertically spread nodes
		} else {
			score[0] += .5;
			score[1] += .5; 
		}

		// Ties keep the first of north, south, west, east: with no records and no separated
		// sources, vertical spread leaves only west and east at 0.5 and returns 8.
		int side = 1;
		double best = score[0];

		if (score[1] > best) {
			best = score[1];
			side = 2;
		}
		if (score[2] > best) {
			best = score[2];
			side = 8;
		}
		if (score[3] > best) {
			best = score[3];
			side = 4;
		}
		return (byte) side;
	}

	/**
	 * Compares the sums of squared offsets of the source-node centers from their mean, and a
	 * larger y sum means vertical spread. An empty list makes every sum NaN, so the result is
	 * false.
	 */
	static boolean isSpreadVertically(LayoutGraph layout, EdgeList relevant) {
		double mean_x = 0;
		double mean_y = 0;

		for (EdgeCursor c = relevant.cursor(); c.hasNext(); c.next()) {
			Edge e = c.edge();
			mean_x += layout.centerX(e.getSourceNode());
			mean_y += layout.centerY(e.getSourceNode());
		}
		mean_x /= relevant.size();
		mean_y /= relevant.size();
		double var_x = 0;
		double var_y = 0;
		for (EdgeCursor c = relevant.cursor(); c.hasNext(); c.next()) {
			double d = mean_x - layout.centerX(c.edge().getSourceNode());
			var_x += d * d;
			d = mean_y - layout.centerY(c.edge().getSourceNode());
			var_y += d * d;
		}
		return var_y > var_x;
	}

	/**
	 * Any value other than a single side bit maps to ALL_SIDES.
	 */
	public static byte oppositeSide(byte side) {
		switch (side) {
		case 1:
			return 2;
		case 2:
			return 1;
		case 4:
			return 8;
		case 8:
			return 4;
		default:
			return ALL_SIDES;
		}
	}

	/**
	 * Exact comparison, with no tolerance.
	 */
	public static boolean sameX(Point2 p1, Point2 p2) {
		return p1.x == p2.x;
	}

	public static boolean sameY(Point2 p1, Point2 p2) {
		return p1.y == p2.y;
	}

	/**
	 * Looks only at the first two points, so points must hold at least two. A start exactly at the
	 * node's center goes to south or east.
	 */
	public static byte sideBetween(LayoutGraph layout, Node2 node, EdgeSegments points) {
		Point2 s = (Point2) points.get(0), e = (Point2) points.get(1);
		if (sameX(s, e)) { //vertical edge
			if (s.y < layout.centerY(node)) {
				return 1;
			} else {
				return 2;
			}
		} else {
			if (s.x < layout.centerX(node)) {
				return 8;
			} else {
				return 4;
			}
		}
	}
}

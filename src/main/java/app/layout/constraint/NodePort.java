/*
 * A Port lying on the right or left border of a node's box, read from the layout graph that owns
 * the node.
 */
package app.layout.constraint;

import app.geom.LineSegment;
import app.geom.Point2;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.reflect.Node2;

class NodePort extends Port {

	static final byte EAST_PORT = 0;

	static final byte WEST_PORT = 1;

	private Node2 node;

	private LineSegment segment;

	/**
	 * Creates a new NodePort object.
	 */
	NodePort(Node2 node, byte side) {
		super((byte) 1, 0.0);
		this.node = node;
		NodeBox box = ((LayoutGraph) node.getGraph()).getBox(node);

		double x1 = box.getX(), y1 = box.getY(), height = box.getHeight(), width = box
				.getWidth();
		Point2 p1 = new Point2(x1, y1), p2 = new Point2(x1 + width, y1), p3 = new Point2(x1,
				y1 + height), p4 = new Point2(x1 + width, y1 + height);

		// East uses the right border from top-right to bottom-right with side value 1, and west
		// uses the left border with 2; the coordinate is that border's x. Any other side byte
		// leaves segment null.
		if (side == EAST_PORT) {
			setSide((byte) 1);
			segment = new LineSegment(p2, p4);
			setCoordinate(segment.getStart().getX());
		}
		if (side == WEST_PORT) {
			setSide((byte) 2);
			segment = new LineSegment(p1, p3);
			setCoordinate(segment.getStart().getX());
		}
	}

	public Node2 getNode() {
		return node;
	}

	public LineSegment getSegment() { 
		return segment;
	}

	public String toString() {
		// Any side other than 1 prints as WEST.
		return new StringBuffer().append("Node: ").append(getNode().getName()).append(
				", Side: ").append((getSide() == 1) ? "EAST" : "WEST").toString();
	}
}

/*
 * An axis-parallel piece between two points, carrying a vertical flag, two neighbor slots, a mark
 * and a value range; the accessors read coordinates along or across the axis that the flag
 * selects.
 */
package app.layout.constraint;

import app.geom.Point2;

class Segment {
	public Point2 start, end;

	/**
	 * Always two slots, both null until setNeighbors is called.
	 */
	private SegmentNeighbor neighbors[];

	protected boolean vertical;

	private boolean marked;

	boolean reversed;

	/**
	 * The range starts inverted, with the minimum above the maximum, so it holds no values yet.
	 */
	float minValue = Float.MAX_VALUE, maxValue = -Float.MAX_VALUE;

	public Segment(double x1, double y1, double x2, double y2, boolean vert) {
		start = new Point2(x1, y1);
		end = new Point2(x2, y2);
		neighbors = new SegmentNeighbor[2];
		vertical = vert;
	}

	public void setNeighbors(SegmentNeighbor n0, SegmentNeighbor n1) {
		neighbors[0] = n0;
		neighbors[1] = n1;
	}

	public void mark() {
		marked = true;
	}

	public SegmentNeighbor firstNeighbor() {
		return neighbors[0];
	}

	public SegmentNeighbor secondNeighbor() {
		return neighbors[1];
	}

	public double length() {
		return vertical ? end.x - start.x : end.y - start.y;
	}

	public double width() {
		return vertical ? end.y - start.y : end.x - start.x;
	}

	public double centerX() {
		return (start.x + end.x) / 2.0;
	}

	public double centerY() {
		return (start.y + end.y) / 2.0;
	}

	/**
	 * For a vertical segment the constant coordinate is x, and for a horizontal one it is y; the
	 * orthogonal accessors return the other axis.
	 */
	public double startCoordinate() {
		return vertical ? start.x : start.y;
	}

	public double endCoordinate() {
		return vertical ? end.x : end.y;
	}
	
	public double startOrthogonal(){
		return vertical ? start.y : start.x;
	}

	public double endOrthogonal(){
		return vertical ? end.y : end.x;
	}
	
	public boolean isVertical() {
		return vertical;
	}

	public boolean isMarked() {
		return marked;
	}

	public String toString() {
		return new StringBuffer().append("[").append(vertical ? "vertical" : "horizontal")
				.append(";(").append(start).append(")(").append(end).append(")]")
				.toString();
	}
}

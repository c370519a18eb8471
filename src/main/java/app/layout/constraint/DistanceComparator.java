/*
 * Orders Segment objects by how far each lies from a reference point across its own direction,
 * with nulls first; setReference lets one comparator serve new points.
 */
package app.layout.constraint;

import app.geom.Point2;
import java.util.Comparator;

class DistanceComparator implements Comparator {
	private Point2 reference;

	public DistanceComparator(Point2 reference) {
		this.reference = reference;
	}

	public void setReference(Point2 reference) {
		this.reference = reference;
	}

	public int compare(Object o1, Object o2) {
		Segment s1 = (Segment) o1;
		Segment s2 = (Segment) o2;
		double dist1;
		double dist2;

		if (s1 == null && s2 == null) {
			return 0;
		}
		if (s1 == null) {
			return -1;
		}
		if (s2 == null) {
			return 1;
		}

		// A vertical segment is measured along x from its center and a horizontal one along y:
		// with reference (0,0), a vertical segment centered at (3,9) gives 3.
		if (s1.isVertical()) {
			dist1 = Math.abs(s1.centerX() - reference.x);
		} else {
			dist1 = Math.abs(s1.centerY() - reference.y);
		}
		if (s2.isVertical()) {
			dist2 = Math.abs(s2.centerX() - reference.x);
		} else {
			dist2 = Math.abs(s2.centerY() - reference.y);
		}

		if (dist1 < dist2) {
			return -1;
		} else if (dist1 > dist2) {
			return 1;
		} else {
			return 0;
		}
	}
}

/*
 * Wraps a coordinate with a direction flag; the natural order compares only the coordinates,
 * through DoubleComparator.
 */
package app.layout.constraint;

import app.util.DoubleComparator;

class SortKey implements Comparable {

	final double coordinate;

	final boolean ascending;

	SortKey(double coordinate, boolean ascending) {
		this.coordinate = coordinate;
		this.ascending = ascending;
	}

	public int compareTo(Object o) {
		SortKey key = (SortKey) o;

		return DoubleComparator.compare(coordinate, key.coordinate);
	}
}

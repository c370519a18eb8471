/*
 * Orders SortEntry objects by the y of their point, as DoubleComparator compares those values.
 */
package app.layout.constraint;

import app.util.DoubleComparator;
import java.util.Comparator;

class NodeComparator implements Comparator {

	private final DebugFlags owner;

	NodeComparator(DebugFlags owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		SortEntry e1 = (SortEntry) o1;
		SortEntry e2 = (SortEntry) o2;

		return DoubleComparator.compare(e1.point.y, e2.point.y);
	}
}

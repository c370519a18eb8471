/*
 * Checks that NodeIndexMap numbers columns from 0 in the order they are first asked for and
 * returns the same number on a repeat. Rows are counted separately, so the first row also gets 0.
 */
package tabular.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Key numbering of columns and rows.
 */
public class NodeIndexMapTest {

	@Test
	public void numbersKeysInFirstSeenOrderPerKind() {
		final NodeIndexMap map = new NodeIndexMap();
		final ColumnNode c1 = new ColumnNode(10, 0, null);
		final ColumnNode c2 = new ColumnNode(10, 0, null);
		assertEquals(0, map.indexOfColumn(c1));
		assertEquals(1, map.indexOfColumn(c2));
		assertEquals(0, map.indexOfColumn(c1));
		assertEquals(0, map.indexOfRow(new RowNode(10, 0, null)));
	}
}

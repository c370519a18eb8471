/*
 * Tests how column and row sizes follow their preferred size, minimum and insets, and how those
 * sizes add up to the table's width and height. Moving a table edge through setFrame resizes only
 * the outer column or row on that side. A nested column or row refits its parent and the table
 * when it grows. The table's minimum size sums headers and nested minimums, and setFrame widens a
 * frame below that minimum while keeping its far edges.
 */
package tabular.layout;

import static org.junit.Assert.assertEquals;

import app.geom.EdgeLayoutData;
import app.geom.Insets;
import app.view.Diagram;

import org.junit.Test;

/**
 * Column and row sizes, the table's minimum size and the cells following the table's bounds.
 */
public class TableSizerTest {

	/** A table at (0,0) with two columns of 50 (minimum 10) and one row of 40. */
	static TableModel table() {
		final TableModel t = new TableModel();
		// On an empty model the frame becomes the first column of 50 and the single row of 40.
		t.setFrame(0, 0, 50, 40);
		final TableSection s = t.getSection();
		s.getColumn(0).setMinSize(10);
		s.addColumn(new ColumnNode(50, 10, null));
		return t;
	}

	@Test
	public void columnSizeReachesTable() {
		final TableModel t = table();
		final ColumnNode col = new ColumnNode(5, 10, new Insets(0, 6, 0, 6));
		// The side insets 6 + 6 outweigh the preferred 5, so the size is 12.
		assertEquals(12, col.getSize(), 0);
		t.getSection().addColumn(col);
		// The table width is 50 + 50 + 12 = 112.
		assertEquals(112, t.getWidth(), 0);
		col.setMinSize(20);
		// A minimum above the size raises it to 20, and the table to 50 + 50 + 20 = 120.
		assertEquals(20, col.getSize(), 0);
		assertEquals(120, t.getWidth(), 0);
		// ensureSize never shrinks, so 3 leaves 20, while 35 raises the column and the table to
		// 135.
		col.ensureSize(3);
		assertEquals(20, col.getSize(), 0);
		col.ensureSize(35);
		assertEquals(135, t.getWidth(), 0);
	}

	@Test
	public void nullInsetsSelectTheDefaults() {
		final ColumnNode col = new ColumnNode(5, 0, new Insets(0, 6, 0, 6));
		col.setInsets(null);
		// Null insets fall back to empty defaults that measure 0. Insets of 20 + 20 then outweigh
		// the preferred 5, giving 40.
		assertEquals(0, col.measureInsets(col.getInsets()), 0);
		col.setInsets(new Insets(0, 20, 0, 20));
		assertEquals(40, col.getSize(), 0);
	}

	@Test
	public void minimumSizeAddsHeadersAndNestedColumns() {
		final TableModel t = table();
		final TableSection s = t.getSection();
		s.getColumn(0).setMinSize(30);
		final ColumnNode parent = s.getColumn(1);
		parent.setInsets(new Insets(8, 2, 0, 2));
		parent.addColumn(new ColumnNode(10, 10, null));
		parent.addColumn(new ColumnNode(15, 15, null));
		s.getRow(0).setMinSize(20);
		s.getRow(0).setInsets(new Insets(0, 5, 0, 0));
		final EdgeLayoutData min = t.getSizePolicy().getMinimumSize(t);
		// The minimum width adds the row header 5, column 0's minimum 30, and parent's side insets
		// 2 and 2 around the nested minimums 10 and 15, which is 64. The minimum height adds
		// parent's top inset 8 to the row minimum 20.
		assertEquals(5 + 30 + 2 + 10 + 15 + 2, min.width, 0);
		assertEquals(8 + 20, min.height, 0);
		// An empty table and a diagram that is not a table both report 0.
		assertEquals(0, t.getSizePolicy().getMinimumSize(new TableModel()).width, 0);
		assertEquals(0, t.getSizePolicy().getMinimumSize(new Diagram()).height, 0);
	}

	@Test
	public void rightEdgeShrinksAndGrowsLastColumn() {
		final TableModel t = table();
		final TableSection s = t.getSection();
		// Narrowing the frame from 100 to 80 takes all 20 from the last column, leaving 50 and 30.
		// Widening to 130 gives the last column 80.
		t.setFrame(0, 0, 80, 40);
		assertEquals(50, s.getColumn(0).getSize(), 0);
		assertEquals(30, s.getColumn(1).getSize(), 0);
		t.setFrame(0, 0, 130, 40);
		assertEquals(80, s.getColumn(1).getSize(), 0);
		// At width 10 both columns stop at their minimum of 10, so the table stays 20 wide.
		t.setFrame(0, 0, 10, 40);
		assertEquals(10, s.getColumn(0).getSize(), 0);
		assertEquals(10, s.getColumn(1).getSize(), 0);
		assertEquals(20, t.getWidth(), 0);
	}

	@Test
	public void frameKeepsTheMinimumSize() {
		final TableModel t = table();
		final TableSection s = t.getSection();
		s.addColumn(new ColumnNode(10, 10, null));
		s.getRow(0).setMinSize(10);
		t.setWidth(20);
		t.setWidth(95);
		// The minimum is 30 for three columns of minimum 10, so width 20 cannot take hold. Width
		// 95 then leaves the columns summing to 95.
		assertEquals(95, TableModel.sum(s.getColumns()), 0);
		// A 15-wide frame ending at x 95 grows to the minimum 30 and starts at 65. The 5-high
		// frame ending at y 40 grows to the row minimum 10 and starts at 30.
		t.setFrame(80, 35, 15, 5);
		assertEquals(65, t.getX(), 0);
		assertEquals(30, t.getWidth(), 0);
		assertEquals(30, t.getY(), 0);
		assertEquals(10, t.getHeight(), 0);
	}

	@Test
	public void leftEdgeChangesFirstColumn() {
		final TableModel t = table();
		// Moving the left edge to 20 while the right stays at 100 trims the first column to 30.
		// Going back to 0 restores 50 and leaves the second column at 50.
		t.setFrame(20, 0, 80, 40);
		assertEquals(30, t.getSection().getColumn(0).getSize(), 0);
		t.setFrame(0, 0, 100, 40);
		assertEquals(50, t.getSection().getColumn(0).getSize(), 0);
		assertEquals(50, t.getSection().getColumn(1).getSize(), 0);
	}

	@Test
	public void nestedColumnsFollowTheirParent() {
		final TableModel t = table();
		final ColumnNode parent = t.getSection().getColumn(1);
		final ColumnNode a = new ColumnNode(25, 5, null);
		final ColumnNode b = new ColumnNode(25, 5, null);
		parent.addColumn(a);
		parent.addColumn(b);
		t.setFrame(0, 0, 120, 40);
		// At width 120 the parent grows from 50 to 70, and the whole extra 20 goes to its last
		// nested column, which becomes 45.
		assertEquals(45, b.getSize(), 0);
		assertEquals(70, parent.getSize(), 0);
		t.setFrame(0, 0, 60, 40);
		// At width 60 both nested columns drop to their minimum 5, and the parent to their sum of
		// 10.
		assertEquals(5, b.getSize(), 0);
		assertEquals(5, a.getSize(), 0);
		assertEquals(10, parent.getSize(), 0);
	}

	@Test
	public void nestedSizeRefitsParentsAndTable() {
		final TableModel t = table();
		final ColumnNode col = new ColumnNode(40, 0, new Insets(0, 2, 0, 3));
		final RowNode row = new RowNode(40, 0, new Insets(2, 0, 3, 0));
		t.getSection().addColumn(col);
		t.getSection().addRow(row);
		final ColumnNode c = new ColumnNode(15, 0, null);
		final RowNode r = new RowNode(15, 0, null);
		col.addColumn(new ColumnNode(20, 0, null));
		col.addColumn(c);
		row.addRow(new RowNode(20, 0, null));
		row.addRow(r);
		// The width is 50 + 50 + 40. The nested 20 and 15 plus insets 2 and 3 still fit within
		// col's 40.
		assertEquals(140, t.getWidth(), 0);
		c.ensureSize(30);
		r.ensureSize(30);
		// c at 30 makes col 2 + 20 + 30 + 3 = 55 and the table 155. The row side works the same
		// way, giving 55 and a height of 40 + 55 = 95.
		assertEquals(55, col.getSize(), 0);
		assertEquals(155, t.getWidth(), 0);
		assertEquals(55, row.getSize(), 0);
		assertEquals(95, t.getHeight(), 0);
	}

	@Test
	public void topAndBottomEdgesChangeOuterRows() {
		final TableModel t = table();
		final TableSection s = t.getSection();
		s.getRow(0).setMinSize(5);
		s.addRow(new RowNode(20, 5, null));
		s.getRow(0).ensureSize(20);
		// The height of 40 is row 0's 20 plus row 1's 20.
		assertEquals(40, t.getHeight(), 0);
		// Lowering the top to 10 with the bottom still at 40 shrinks only the first row, to 10.
		t.setFrame(0, 10, 100, 30);
		assertEquals(10, s.getRow(0).getSize(), 0);
		// A bottom at 60 grows only the last row, to 40. Raising the top to -10 then grows the
		// first row from 10 to 30.
		t.setFrame(0, 10, 100, 50);
		assertEquals(40, s.getRow(1).getSize(), 0);
		t.setFrame(0, -10, 100, 70);
		assertEquals(30, s.getRow(0).getSize(), 0);
		assertEquals(40, s.getRow(1).getSize(), 0);
	}
}

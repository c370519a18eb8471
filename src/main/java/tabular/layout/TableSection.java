package tabular.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The top-level columns and rows of a table; it always holds at least one of each.
 */
public class TableSection implements LayoutContainer {

	/** The table this section belongs to. */
	final TableModel owner;

	/**
	 * The constructor puts one node in each list, and this class only appends to them.
	 */
	private final List columns = new ArrayList();
	private final List rows = new ArrayList();

	/**
	 * Creates the section of the given table with one column and one row that fill it.
	 */
	TableSection(final TableModel owner) {
		this.owner = owner;
		// Reads the owner's width and height, so the owner's size when the section is first
		// requested sets the first column and row.
		final ColumnNode col = new ColumnNode(owner.getWidth(), 0, null);
		// The parent is set directly; unlike addColumn, the table is not refitted here.
		col.parent = this;
		columns.add(col);
		final RowNode row = new RowNode(owner.getHeight(), 0, null);
		row.parent = this;
		rows.add(row);
	}

	/**
	 * Appends a top-level column; the table grows to fit it.
	 */
	public void addColumn(final ColumnNode col) {
		col.parent = this;
		columns.add(col);
		// Called after the add, so the new column counts toward the table's new width.
		TableModel.sizeChanged(owner);
	}

	/**
	 * Appends a top-level row; the table grows to fit it.
	 */
	public void addRow(final RowNode row) {
		row.parent = this;
		rows.add(row);
		TableModel.sizeChanged(owner);
	}

	/**
	 * Returns the top-level column at the given index.
	 */
	public ColumnNode getColumn(final int index) {
		// IndexOutOfBoundsException for an index outside 0 to size - 1.
		return (ColumnNode)columns.get(index);
	}

	/**
	 * Returns the top-level row at the given index.
	 */
	public RowNode getRow(final int index) {
		return (RowNode)rows.get(index);
	}

	/**
	 * Returns the top-level columns, in order.
	 */
	public List getColumns() {
		// Read-only view; columns are added through addColumn so the table gets refitted.
		return Collections.unmodifiableList(columns);
	}

	/**
	 * Returns the top-level rows, in order.
	 */
	public List getRows() {
		return Collections.unmodifiableList(rows);
	}
}

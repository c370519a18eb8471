package tabular.layout;

import app.geom.EdgeLayoutData;
import app.geom.Insets;
import app.view.Diagram;
import app.view.SizePolicy;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A node realizer that shows a table: nested columns and rows in one section. Its
 * cells follow its bounds, and it grows or shrinks to fit when a cell's size changes.
 */
public class TableModel extends Diagram {

	/** Always 0; every branch that it guards is off. */
	static int flag;

	/** The size policy of every table. */
	private static final SizePolicy SIZER = new TableSizer(new SizerToken());

	/**
	 * Shared by all tables; each call passes the table, whose current cell the painter reads.
	 */
	private static final PainterBase COLUMN_PAINTER = new ColumnPainter(new PainterToken());
	private static final PainterBase ROW_PAINTER = new RowPainter(new PainterToken());

	/** The columns and rows; created on first use. */
	private TableSection section;

	/** The cell styles by style key. */
	private final Map styles = new HashMap();

	/** The cell being painted. */
	LayoutNode cell;

	/** True while the cells follow a bounds change, so that the sizes are not fitted back. */
	private boolean adjusting;

	/**
	 * Returns new default insets, all zero.
	 */
	static Insets defaultInsets() {
		// A new object per call, so a caller may change it without affecting others.
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * Returns the section, creating it with one column and one row that fill the table.
	 */
	public TableSection getSection() {
		// The first column and row take the table's size at this moment, e.g. a 100 x 40 table
		// starts with a 100-wide column and a 40-high row.
		if (section == null) {
			section = new TableSection(this);
		}
		return section;
	}

	/**
	 * Returns the section of the table, or <code>null</code> if it has none yet.
	 */
	static TableSection peekSection(final TableModel t) {
		return t.section;
	}

	/**
	 * Returns the table's size policy, which measures its minimum size.
	 */
	public SizePolicy getSizePolicy() {
		return SIZER;
	}

	/**
	 * Stores the cell style used under the given key.
	 */
	public void setStyle(final String key, final TableStyle style) {
		styles.put(key, style);
	}

	/**
	 * Returns the cell style stored under the given key, or <code>null</code>.
	 */
	TableStyle getStyle(final String key) {
		return (TableStyle)styles.get(key);
	}

	/**
	 * Returns the table the given row belongs to.
	 */
	static TableModel tableOf(final RowNode row) {
		return row.getOwner();
	}

	/**
	 * Sets the width; the right edge moves.
	 */
	public void setWidth(final double w) {
		setFrame(getX(), getY(), w, getHeight());
	}

	/**
	 * Sets the height; the bottom edge moves.
	 */
	public void setHeight(final double h) {
		setFrame(getX(), getY(), getWidth(), h);
	}

	/**
	 * Sets the bounds, but not below the size policy's minimum, keeping the opposite edge
	 * in place when the left or top edge moved; the outer cells first follow the moved edges.
	 */
	public void setFrame(double x, double y, double w, double h) {
		final EdgeLayoutData min = getSizePolicy().getMinimumSize(this);
		// Only when x moved: shrinking below the minimum from the left pulls x back so the right
		// edge stays. E.g. min 50, x 20, w 30 gives x 0, w 50.
		if (x != getX() && w < min.width) {
			x += w - min.width;
		}
		if (y != getY() && h < min.height) {
			y += h - min.height;
		}
		w = Math.max(w, min.width);
		h = Math.max(h, min.height);
		// Skipped while adjusting: sizeChanged sets the flag before its own setFrame call, since
		// the cells already have the sizes being fitted.
		if (!adjusting) {
			adjusting = true;
			// Runs before super.setFrame, so adjustCells can still read the old bounds from this
			// table.
			TableSizer.adjustCells(this, new Rectangle2D.Double(x, y, w, h));
			adjusting = false;
		}
		super.setFrame(x, y, w, h);
	}

	/**
	 * Fits each parent column and row, then the given table, to its cells after a cell
	 * changed size; does nothing for <code>null</code> or while the cells follow a bounds change.
	 */
	static void sizeChanged(final TableModel t) {
		// A table without a section has no cells to fit.
		if (t != null && !t.adjusting && t.section != null) {
			final SectionInsets h = new SectionInsets();
			final SectionInsets v = new SectionInsets();
			collectHorizontalInsets(t.section, h);
			collectVerticalInsets(t.section, v);
			// Set before fitting, so a nested sizeChanged call returns at once and setFrame leaves
			// the fitted cells as they are.
			t.adjusting = true;
			fitParents(t.section.getColumns());
			fitParents(t.section.getRows());
			// Size is outer insets plus the sum of top-level sizes, e.g. left 20, right 0, columns
			// 30 and 50 give width 100. setFrame still raises it to the minimum.
			t.setFrame(t.getX(), t.getY(), h.left + h.right + sum(t.section.getColumns()),
				v.top + v.bottom + sum(t.section.getRows()));
			t.adjusting = false;
		}
	}

	/**
	 * Fits each parent among the given nodes to its insets and its children, deepest first.
	 */
	private static void fitParents(final List nodes) {
		// Recurses before fitChildren, so each parent is fitted to children that were fitted
		// first.
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			final LayoutNode n = (LayoutNode)it.next();
			if (!n.children.isEmpty()) {
				fitParents(n.children);
				n.fitChildren();
			}
		}
	}

	/**
	 * Sets the left and right space outside the columns: the deepest stack of row
	 * insets on each side, whose left part are the row headers.
	 */
	static void collectHorizontalInsets(final TableSection table, final SectionInsets sectionInsets) {
		sectionInsets.left = stack(table.getRows(), true);
		sectionInsets.right = stack(table.getRows(), false);
	}

	/**
	 * Sets the top and bottom space outside the rows: the deepest stack of column
	 * insets on each side, whose top part are the column headers.
	 */
	static void collectVerticalInsets(final TableSection table, final SectionInsets sectionInsets) {
		sectionInsets.top = stack(table.getColumns(), true);
		sectionInsets.bottom = stack(table.getColumns(), false);
	}

	/**
	 * Returns the deepest sum of leading (or trailing) insets down the given nodes' nesting.
	 */
	private static double stack(final List nodes, final boolean lead) {
		// Stays 0 for an empty list, so a leaf adds only its own inset.
		double max = 0;
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			final LayoutNode n = (LayoutNode)it.next();
			final Insets ins = n.getInsets();
			// Rows stack on the left and right, columns on the top and bottom. E.g. a row with
			// left inset 10 and a child with 5, beside a childless row with 12, gives max(15, 12)
			// = 15.
			final double side = n instanceof RowNode ? (lead ? ins.left : ins.right) : (lead ? ins.top : ins.bottom);
			max = Math.max(max, side + stack(n.children, lead));
		}
		return max;
	}

	/**
	 * Returns the sum of the sizes of the given nodes.
	 */
	static double sum(final List nodes) {
		double s = 0;
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			// Counts only the given nodes, not their children.
			s += ((LayoutNode)it.next()).getSize();
		}
		return s;
	}

	/**
	 * Paints the outlines of all columns, then of all rows.
	 */
	public void paint(final Graphics2D g) {
		// With no section nothing is painted; the section is not created here.
		if (section != null) {
			paintCells(section.getColumns(), COLUMN_PAINTER, g);
			paintCells(section.getRows(), ROW_PAINTER, g);
		}
	}

	/**
	 * Paints the given nodes and their descendants, each as the current cell.
	 */
	private void paintCells(final List nodes, final PainterBase painter, final Graphics2D g) {
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			// Stays set to the last node painted once painting ends.
			cell = (LayoutNode)it.next();
			// The painter reads the cell through TableGeometry, so it must be set before this
			// call.
			painter.paint(this, g, cell.isSelected());
			paintCells(cell.children, painter, g);
		}
	}
}

package tabular.layout;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A row of a table: its size is its height, and it may hold nested rows right of
 * its left inset.
 */
public class RowNode extends LayoutNode implements LayoutContainer {

	/** The table section or the parent row. */
	LayoutContainer parent;

	/**
	 * Creates a row; <code>null</code> insets select the table defaults.
	 */
	public RowNode(final double size, final double minSize, final Insets insets) {
		super(size, minSize, insets);
	}

	/**
	 * Appends a nested row; this row then wraps its insets and its children.
	 */
	public void addRow(final RowNode row) {
		// row is not removed from any list it was in before. Add only detached rows.
		row.parent = this;
		children.add(row);
		fitChildren();
	}

	/**
	 * Returns the table section or the parent row.
	 */
	public LayoutContainer getParent() {
		return parent;
	}

	/**
	 * Returns the nested rows, in order.
	 */
	public List getRows() {
		return childrenView;
	}

	/**
	 * Returns the place of this row among its siblings.
	 */
	public int getIndex() {
		// This needs a parent; it gives -1 if the row is missing from its parent's rows.
		return parent.getRows().indexOf(this);
	}

	/**
	 * Returns the nesting depth; 0 for a row of the section itself.
	 */
	public int getDepth() {
		// This recurses once per level of nesting.
		return parent instanceof RowNode ? 1 + ((RowNode)parent).getDepth() : 0;
	}

	/**
	 * Returns the smallest height: the minimum size, but not less than the insets.
	 */
	double getMinimumLength() {
		// With a minimum of 10 and insets of 3 top and 4 bottom, the result is 10.
		return Math.max(getMinSize(), measureInsets(getInsets()));
	}

	/**
	 * Returns the top and bottom insets, which lie along this node's size.
	 */
	double measureInsets(final Insets ins) {
		return ins.top + ins.bottom;
	}

	/**
	 * Returns the table above the section this node hangs from, or <code>null</code> if detached.
	 */
	TableModel getOwner() {
		if (parent instanceof RowNode) {
			return ((RowNode)parent).getOwner();
		}
		// A parent that is neither a row nor null must be a TableSection, or the cast fails.
		return parent == null ? null : ((TableSection)parent).owner;
	}

	/**
	 * Returns a new rectangle with the bounds of this row: a top-level row spans the
	 * table's width below the column headers, a nested one its parent's inner area.
	 */
	public Rectangle2D getBounds() {
		double x, y, w;
		if (parent instanceof RowNode) {
			final RowNode p = (RowNode)parent;
			// The parent's bounds are recomputed on each call, so the cost grows with the nesting
			// depth.
			final Rectangle2D pb = p.getBounds();
			final Insets pi = p.getInsets();
			x = pb.getX() + pi.left;
			y = pb.getY() + pi.top;
			// A parent at x=0 with width 100 and insets of 6 left and 4 right gives x=6 and w=90.
			w = pb.getWidth() - pi.left - pi.right;
		} else {
			// This needs the row to be attached, since getOwner is null for a detached one.
			final TableModel t = getOwner();
			final SectionInsets sectionInsets = new SectionInsets();
			TableModel.collectVerticalInsets((TableSection)parent, sectionInsets);
			x = t.getX();
			y = t.getY() + sectionInsets.top;
			w = t.getWidth();
		}
		final List l = parent.getRows();
		// y moves down by the size of each earlier sibling: siblings of sizes 15 and 25 add 40.
		for (int i = 0, n = l.indexOf(this); i < n; i++) {
			y += ((LayoutNode)l.get(i)).getSize();
		}
		return new Rectangle2D.Double(x, y, w, getSize());
	}
}

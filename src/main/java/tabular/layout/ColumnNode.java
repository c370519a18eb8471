package tabular.layout;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A column of a table: its size is its width, and it may hold nested columns
 * below its top inset.
 */
public class ColumnNode extends LayoutNode {

	/** The table section or the parent column. */
	Object parent;

	/**
	 * Creates a column; <code>null</code> insets select the table defaults.
	 */
	public ColumnNode(final double size, final double minSize, final Insets insets) {
		super(size, minSize, insets);
	}

	/**
	 * Appends a nested column; this column then wraps its insets and its children.
	 */
	public void addColumn(final ColumnNode col) {
		// col is not removed from any list it was in before. Add only detached columns.
		col.parent = this;
		children.add(col);
		fitChildren();
	}

	/**
	 * Returns the table section or the parent column.
	 */
	public Object getParent() {
		return parent;
	}

	/**
	 * Returns the nested columns, in order.
	 */
	public List getColumns() {
		return childrenView;
	}

	/**
	 * Returns the place of this column among its siblings.
	 */
	public int getIndex() {
		// This needs a parent, since a detached column has no sibling list. It gives -1 if the
		// column is missing from that list.
		return siblings().indexOf(this);
	}

	/**
	 * Returns the nesting depth; 0 for a column of the section itself.
	 */
	public int getDepth() {
		// This recurses once per level of nesting.
		return parent instanceof ColumnNode ? 1 + ((ColumnNode)parent).getDepth() : 0;
	}

	/**
	 * Returns the smallest width: the minimum size, but not less than the insets.
	 */
	double getMinimumLength() {
		// With a minimum of 10 and insets of 4 left and 8 right, the result is 12.
		return Math.max(getMinSize(), measureInsets(getInsets()));
	}

	/**
	 * Returns the left and right insets, which lie along this node's size.
	 */
	double measureInsets(final Insets ins) {
		return ins.left + ins.right;
	}

	/**
	 * Returns the table above the section this node hangs from, or <code>null</code> if detached.
	 */
	TableModel getOwner() {
		if (parent instanceof ColumnNode) {
			return ((ColumnNode)parent).getOwner();
		}
		// A parent that is neither a column nor null must be a TableSection, or the cast fails.
		return parent == null ? null : ((TableSection)parent).owner;
	}

	/**
	 * Returns a new rectangle with the bounds of this column: a top-level column spans
	 * the table's height right of the row headers, a nested one its parent's inner area.
	 */
	public Rectangle2D getBounds() {
		double x, y, h;
		if (parent instanceof ColumnNode) {
			final ColumnNode p = (ColumnNode)parent;
			// The parent's bounds are recomputed on each call, so the cost grows with the nesting
			// depth.
			final Rectangle2D pb = p.getBounds();
			final Insets pi = p.getInsets();
			x = pb.getX() + pi.left;
			y = pb.getY() + pi.top;
			// A parent at y=0 with height 100 and insets of 10 top and 5 bottom gives y=10 and
			// h=85.
			h = pb.getHeight() - pi.top - pi.bottom;
		} else {
			// This needs the column to be attached, since getOwner is null for a detached one.
			final TableModel t = getOwner();
			final SectionInsets sectionInsets = new SectionInsets();
			TableModel.collectHorizontalInsets((TableSection)parent, sectionInsets);
			x = t.getX() + sectionInsets.left;
			y = t.getY();
			h = t.getHeight();
		}
		final List l = siblings();
		// x moves right by the size of each earlier sibling: siblings of sizes 30 and 20 add 50.
		for (int i = 0, n = l.indexOf(this); i < n; i++) {
			x += ((LayoutNode)l.get(i)).getSize();
		}
		return new Rectangle2D.Double(x, y, getSize(), h);
	}

	/**
	 * Returns the columns of the parent, this one among them.
	 */
	private List siblings() {
		return parent instanceof ColumnNode ? ((ColumnNode)parent).children : ((TableSection)parent).getColumns();
	}
}

package tabular.layout;

import app.reflect.Node2;
import app.view.BaseHandler;
import app.view.BoundedPainter;
import app.view.Diagram;
import app.view.GraphContext;
import app.view.Location;
import app.view.MouseEvent;
import app.view.TableEventListener;
import app.view.TreeItem;
import app.view.Viewport;
import app.geom.Insets;

import java.awt.Cursor;
import java.awt.geom.Rectangle2D;

/**
 * Common super class for table handlers, keeping track of the viewport and
 * the table node to work with.
 */
abstract class AbstractTableHandler extends BaseHandler implements TableEventListener {
	
	/**
	 * The viewport we're working with.
	 */
	Viewport view;

	/**
	 * The table we're editing.
	 */
	TableModel table;

	/**
	 * Stores the viewport and the table if the given diagram is a table,
	 * clears both otherwise.
	 */
	public void attach(Viewport view, Location loc, Diagram data) {
		// Only a table model is kept; any other diagram leaves both fields null, so handler
		// methods must check them before use.
		if (data instanceof TableModel) {
	  		this.view = view;
	  		table = (TableModel)data;
	 		// When TableModel.flag is nonzero, even a table leads to both fields being cleared
	 		// below.
	 		if (TableModel.flag == 0) return;
		}
		this.view = null;
		table = null;
	}

	public Cursor getCursor(MouseEvent e) {
	  	return null;
	}
	
	/**
	 * Clears the cached state and resets the handler.
	 */
	public void reset() {
		// Local state is dropped before the base reset so the base class never sees a stale table.
		clearState();
		super.reset();
	}

	void clearState() {
		view = null;
		table = null;
	}
	
	boolean isButtonOne(MouseEvent e) {
		return java.awt.event.MouseEvent.BUTTON1 == e.getButton();
	}
	
	boolean isPressed(MouseEvent e) {
		// Only a press of button one counts.
		return java.awt.event.MouseEvent.MOUSE_PRESSED == e.getId() && isButtonOne(e);
	}
	
	boolean isSingleClick(MouseEvent e) {
		// The click count tells single from double.
		return java.awt.event.MouseEvent.MOUSE_CLICKED == e.getId()
			&& 1 == e.getClickCount()
			&& isButtonOne(e);
	}
	
	boolean isDoubleClick(MouseEvent e) {
		return java.awt.event.MouseEvent.MOUSE_CLICKED == e.getId()
			&& 2 == e.getClickCount()
			&& isButtonOne(e);
	}

	/**
	 * Whether the given point lies in the header area at the top of the column.
	 */
	boolean hitColumn(TableModel t, ColumnNode col, double px, double py, boolean check_table_margin) {
		// Nested columns, or calls that skip the table margin, test only the top inset strip of
		// the column.
		if (!check_table_margin || col.getDepth() != 0) {
		  final Insets ins = col.getInsets();
		  if (ins.top > 0) {
			final Rectangle2D bounds = col.getBounds();
			// The bounds rectangle is reshaped in place to the header strip; e.g. a column at y 10
			// with top inset 20 hits for y in 10 to 30.
			bounds.setFrame(bounds.getX(),bounds.getY(),bounds.getWidth(),ins.top);
			return bounds.contains(px,py);
		  } else {
		  	return false;
		  }
		} else {
			// A top-level column uses the gap between its top and the first row as its header;
			// with no gap nothing is hit.
			final double mt = t.getSection().getRow(0).getBounds().getY();
			final Rectangle2D bounds = col.getBounds();
			if (mt > bounds.getY()) {
				bounds.setFrame(bounds.getX(),bounds.getY(),bounds.getWidth(),mt-bounds.getY());
				return bounds.contains(px,py);
			} else {
				return false;
			}	
		}
	}
	
	/**
	 * Whether the given point lies in the header area at the left of the row.
	 */
	boolean hitRow(TableModel t, RowNode row, double px, double py, boolean check_table_margin) {
		// Mirrors hitColumn, using the left inset strip of the row.
		if (!check_table_margin || row.getDepth() != 0) {
		  final Insets ins = row.getInsets();
		  if (ins.left > 0) {
			final Rectangle2D bounds = row.getBounds();
			bounds.setFrame(bounds.getX(),bounds.getY(),ins.left,bounds.getHeight());
			return bounds.contains(px,py);
		  } else {
		  	return false;
		  }
		} else {
			// A top-level row uses the gap between its left edge and the first column as its
			// header.
			final double ml = t.getSection().getColumn(0).getBounds().getX();
			final Rectangle2D bounds = row.getBounds();
			if (ml > bounds.getX()) {
				bounds.setFrame(bounds.getX(),bounds.getY(),ml-bounds.getX(),bounds.getHeight());
				return bounds.contains(px,py);
			} else {
				return false;
			}		
		}
	}
	
	Node2 getNode(TreeItem item) {
		// A hit node wins over a hit label; a label maps to the node it belongs to, and anything
		// else yields null.
		if (item.isNodeHit()) {
			return item.getHitNode();
		} else if (item.isLabelHit()) {
			return item.getHitLabel().getNode();
		} else {
			return null;
		}	
	}
	
	static Diagram createModel(GraphContext ctx, Node2 n) {
		return DiagramLookup.find(ctx, n);
	}
	
	static void dispatch(Viewport view, BoundedPainter painter) {
		// Invalidation comes first so the refresh repaints the area just marked.
		view.invalidate(painter);
		view.refresh(painter);
	}
}

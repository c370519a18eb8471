/*
 * Paints a table row as a closed outline in the GeneralPath from its PathState. The left edge
 * comes from the cell bounds and the right edge from the PathState's right value. The last row
 * directly under the TableSection extends down to the PathState's bottom, the first one carries an
 * arrow head on its right side, and getStyle picks the selected or plain row style key.
 */
package tabular.layout;

import app.view.Diagram;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.List;

final class RowPainter extends PainterBase{

	/**
	 * Paints a row node.
	 * @param t the context of painting
	 * @param gr the graphics object
	 */
	void paintCell(final Diagram t, final Graphics2D gr, final boolean selected) {
		final PathState pathState = getPathState(t);
		final Rectangle2D nodeBounds = TableGeometry.getCellBounds(t);
		final GeneralPath path = pathState.path; 
		path.reset();

		// convenience coordinates of bounds
		final double x2 = nodeBounds.getX();
		final double x1 = pathState.right;
		// Only the last row directly under a TableSection reaches pathState.bottom; every other
		// row ends at its own bottom.
		final double y2 = isLastInTable(t) ? pathState.bottom
							  : nodeBounds.getY()+nodeBounds.getHeight();

		// The first row's outline runs left along the bottom, up to pathState.top and right across
		// the top, then around an arrow head reaching arrowWidth past the right edge at half of
		// arrowHeight down.
		if(isFirstInTable(t)) {
			final double y1 = pathState.top;

			// draw path with arrow head
			path.moveTo((float)x1,(float) y2);
			path.lineTo((float)x2,(float) y2);
			path.lineTo((float)x2,(float) y1);
			path.lineTo((float)x1,(float) y1);
			path.lineTo((float)(x1+pathState.arrowWidth), (float)(y1+0.5*pathState.arrowHeight));
			path.lineTo((float)x1,(float)(y1+pathState.arrowHeight));
			if(TableModel.flag == 0) {
				path.closePath();
				gr.draw(path);
				return;
			}
		}
		final double y1 = nodeBounds.getY();
		// draw path
		path.moveTo((float)x1,(float) y2);
		path.lineTo((float)x2,(float) y2);
		path.lineTo((float)x2,(float) y1);
		path.lineTo((float)x1,(float) y1);
		path.closePath();

		gr.draw(path);
	}

	TableStyle getStyle(final Diagram t) {
	  	return TableGeometry.getStyle(t,
			TableGeometry.getRow(t).isSelected() ? 
			  "y.view.tabular.TableNodePainter.ROW_SELECTION_STYLE" :
			  "y.view.tabular.TableNodePainter.ROW_STYLE"
		);
	}

	private static boolean isFirstInTable(final Diagram t) {
	  	final RowNode row = TableGeometry.getRow(t);
	  	return row.getParent() instanceof TableSection && row.getIndex() == 0;
	}

	private static boolean isLastInTable(final Diagram t) {
	  	final RowNode row = TableGeometry.getRow(t);
	  	final LayoutContainer lc = row.getParent();
	  	final List l = lc.getRows();
	  	return lc instanceof TableSection && l.indexOf(row) == l.size() - 1;
	} 

	private RowPainter() {
		super(null);
	}

	RowPainter(final PainterToken token) {
		this();
	}
}

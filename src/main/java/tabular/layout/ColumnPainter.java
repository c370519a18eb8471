/*
 * Paints a table column as one closed outline in the GeneralPath taken from its PathState. The
 * horizontal extent comes from the cell bounds, and the vertical extent comes from the PathState's
 * top and bottom. The first column directly under the TableSection gets an arrow head on its
 * right, and getStyle picks the selected or plain column style key from the column's selection
 * state.
 */
package tabular.layout;

import app.view.Diagram;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Internal class to paint the columns of a TableModel.
 */
final class ColumnPainter extends PainterBase{

	/**
	 * Paints a column node.
	 * @param gr the graphics object
	 */
	void paintCell(final Diagram t, final Graphics2D gr, final boolean selected) {
		final int flag = TableModel.flag;
		final PathState pathState = getPathState(t);
	  	final Rectangle2D nodeBounds = TableGeometry.getCellBounds(t);

		final double x1 = nodeBounds.getX();
		final double x2 = x1+nodeBounds.getWidth();
		final double y1 = pathState.top;
		final double y2 = pathState.bottom;
		// draw path, bottom edge
		final GeneralPath path = pathState.path; 
	  	path.reset();
		// The outline starts at the bottom right corner and runs left along the bottom edge; both
		// branches below continue from the bottom left corner.
		path.moveTo((float)x2,(float) y2);
		path.lineTo((float)x1,(float) y2);
		// For the first column, the outline runs up the left edge and across the top, then around
		// an arrow head whose tip lies arrowWidth past the right edge. For example, top 10 and
		// arrowHeight 8 put the tip at y 14 and the return point at y 18.
		if ( isFirstInTable(t) ) {
			path.lineTo((float)x1,(float) y1);
			path.lineTo((float)x2,(float) y1);
			if(!pathState.showArrows ) {
				path.closePath();
				gr.draw(path);
				return;
			} 
		  	path.lineTo((float)(x2+pathState.arrowWidth), (float)(y1+0.5*pathState.arrowHeight));
		  	path.lineTo((float)x2,(float) (y1+pathState.arrowHeight));
		  	if(flag == 0) {
				path.closePath();
				gr.draw(path); 
				return;
		  	}
		}
		// For other columns with arrows, the left edge rises only to headEnd and then dips inward
		// by arrowWidth at headStart. The right edge carries the outward arrow head.
		if(pathState.showArrows) {
			double halfHead = 0.5*pathState.arrowHeight;
			double headStart = y1 + halfHead;
			double headEnd = y1 + pathState.arrowHeight;

			// prepare left arrow head
			path.lineTo((float)x1,(float) headEnd);
			path.lineTo((float)(x1+pathState.arrowWidth), (float)headStart);
			path.lineTo((float)x1,(float) y1);

			// draw top edge
			path.lineTo((float)x2,(float) y1); 

			// draw right arrow head
			path.lineTo((float)(x2+pathState.arrowWidth), (float)headStart);
			path.lineTo((float)x2,(float) headEnd);
			if(flag != 0) {
				// draw top edge
				path.lineTo((float)x1,(float) y1); 
				path.lineTo((float)x2,(float) y1);
			}
		} else {
			// draw top edge
			path.lineTo((float)x1,(float) y1);
			path.lineTo((float)x2, (float)y1);
		}
		path.closePath();

		gr.draw(path);
	}

	TableStyle getStyle(final Diagram t) {
	  	return TableGeometry.getStyle(t,
			TableGeometry.getColumn(t).isSelected() ? 
			  "y.view.tabular.TableNodePainter.COLUMN_SELECTION_STYLE" :
			  "y.view.tabular.TableNodePainter.COLUMN_STYLE"
		);
	}

  	private static boolean isFirstInTable(final Diagram t) {
		final ColumnNode col = TableGeometry.getColumn(t);
		return col.getParent() instanceof TableSection && col.getIndex() == 0;
	} 

	private ColumnPainter() {
		super(null);
	}

	ColumnPainter(final PainterToken token) {
		this();
	}
}

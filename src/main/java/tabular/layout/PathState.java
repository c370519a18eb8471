package tabular.layout;

import java.awt.geom.GeneralPath;

/**
 * The reused outline path of the cell painters and the table edges they draw to.
 */
final class PathState {
	/** The path, reset and refilled for each cell. */
	final GeneralPath path = new GeneralPath();
	/** The top and bottom edges of the table. */
	double top;
	/**
	 * bottom is top plus the table height, as set in PainterBase.getPathState.
	 */
	double bottom;
	/** The right edge of the table. */
	double right;
	/** Whether column headers are drawn as arrow heads. */
	boolean showArrows;
	double arrowWidth;
	double arrowHeight;
}

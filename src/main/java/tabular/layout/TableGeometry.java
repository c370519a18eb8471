package tabular.layout;

import app.view.Diagram;
import app.view.StrokeDefaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Maps a table being painted to its current cell, that cell's bounds and the
 * styles stored on the table.
 */
final class TableGeometry {

	/** The style used where the table stores none: black outlines, no fill. */
	static final TableStyle DEFAULT_STYLE = new TableStyle() {
		// Width 2; a new stroke object is made on every call.
		public Stroke getSelectedStroke(final Diagram diagram) {
			return new BasicStroke(2);
		}

		public Stroke getStroke(final Diagram diagram) {
			return StrokeDefaults.DEFAULT;
		}

		public Color getSelectedBorderColor(final Diagram diagram) {
			return Color.BLACK;
		}

		public Color getBorderColor(final Diagram diagram) {
			return Color.BLACK;
		}

		// Null stands for no fill, for selected and unselected cells alike.
		public Color getSelectedBackground(final Diagram diagram) {
			return null;
		}

		public Color getBackground(final Diagram diagram) {
			return null;
		}
	};

	private TableGeometry() {
	}

	/**
	 * Returns a copy of the bounds of the table's current cell.
	 */
	static Rectangle2D getCellBounds(final Diagram t) {
		// Throws ClassCastException unless t is a TableModel; cell is the node paintCells set
		// last, so this is meant for use while painting.
		return ((TableModel)t).cell.getBounds();
	}

	/**
	 * Returns the table's current cell, a column.
	 */
	static ColumnNode getColumn(final Diagram t) {
		// The cast fails with ClassCastException when the current cell is a RowNode.
		return (ColumnNode)((TableModel)t).cell;
	}

	/**
	 * Returns the table's current cell, a row.
	 */
	static RowNode getRow(final Diagram t) {
		return (RowNode)((TableModel)t).cell;
	}

	/**
	 * Returns the style the table stores under the given key, or the default style.
	 */
	static TableStyle getStyle(final Diagram t, final String key) {
		final TableStyle style = ((TableModel)t).getStyle(key);
		// An unknown key and a null style stored by setStyle both fall back to DEFAULT_STYLE.
		return style != null ? style : DEFAULT_STYLE;
	}
}

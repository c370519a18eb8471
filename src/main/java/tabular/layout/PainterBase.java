package tabular.layout;

import app.view.Diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Base of the cell painters: paints the current cell of a table with its style,
 * background first, and lets the subclass draw the outline.
 */
abstract class PainterBase {

	/** The reused path and table edges. */
	private final PathState state;

	/**
	 * Creates a painter drawing with the given state, or with its own when <code>null</code>.
	 */
	PainterBase(final PathState state) {
		// A state passed to several painters is shared, including its path and edges.
		this.state = state == null ? new PathState() : state;
	}

	/**
	 * Paints the current cell of the given table: fills it with the style's background,
	 * then draws its outline with the style's stroke and border colour; the selected
	 * variants are used for a selected cell. The graphics state is restored afterwards.
	 */
	void paint(final Diagram t, final Graphics2D g, final boolean selected) {
		final TableStyle style = getStyle(t);
		// Colour and stroke are saved before any change, so both are restored even when only one
		// is set.
		final Color oldColor = g.getColor();
		final Stroke oldStroke = g.getStroke();
		final Color bg = selected ? style.getSelectedBackground(t) : style.getBackground(t);
		// A null background leaves the cell unfilled.
		if (bg != null) {
			g.setColor(bg);
			g.fill(TableGeometry.getCellBounds(t));
		}
		final Stroke stroke = selected ? style.getSelectedStroke(t) : style.getStroke(t);
		final Color fg = selected ? style.getSelectedBorderColor(t) : style.getBorderColor(t);
		// Without a border colour no outline is drawn. A null stroke keeps the stroke already set
		// on the graphics.
		if (fg != null) {
			if (stroke != null) {
				g.setStroke(stroke);
			}
			g.setColor(fg);
			paintCell(t, g, selected);
		}
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	/**
	 * Returns the path state, its edges set to those of the given table.
	 */
	PathState getPathState(final Diagram t) {
		// The edges are rewritten on every call, so a shared state holds the edges of the last
		// table passed in.
		state.top = t.getY();
		state.bottom = t.getY() + t.getHeight();
		state.right = t.getX() + t.getWidth();
		return state;
	}

	/**
	 * Draws the outline of the current cell.
	 */
	abstract void paintCell(Diagram t, Graphics2D g, boolean selected);

	/**
	 * Returns the style of the current cell.
	 */
	abstract TableStyle getStyle(Diagram t);
}

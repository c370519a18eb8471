package tabular.layout;

import static org.junit.Assert.assertEquals;

import app.geom.Insets;
import app.view.Diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * Cell outlines painted with the table's styles, and the selection icon.
 */
public class TablePaintTest {

	/**
	 * ARGB pixels start fully transparent, so 0 means nothing was painted there.
	 */
	private final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
	private final Graphics2D g = image.createGraphics();

	/** A table at (10,10): columns of 50 and 50, a row header of 5, rows of 20 and 20. */
	private TableModel table() {
		final TableModel t = TableSizerTest.table();
		t.getSection().getRow(0).setInsets(new Insets(0, 5, 0, 0));
		t.getSection().getRow(0).ensureSize(20);
		t.getSection().addRow(new RowNode(20, 0, null));
		t.setFrame(10, 10, t.getWidth(), t.getHeight());
		return t;
	}

	private int pixel(final int x, final int y) {
		return image.getRGB(x, y);
	}

	/** A style with the given selected border colour and plain background. */
	private static TableStyle style(final Color selectedBorder, final Color background) {
		return new TableStyle() {
			public Stroke getSelectedStroke(final Diagram d) {
				return null;
			}

			public Stroke getStroke(final Diagram d) {
				return null;
			}

			public Color getSelectedBorderColor(final Diagram d) {
				return selectedBorder;
			}

			public Color getBorderColor(final Diagram d) {
				return Color.BLACK;
			}

			public Color getSelectedBackground(final Diagram d) {
				return null;
			}

			public Color getBackground(final Diagram d) {
				return background;
			}
		};
	}

	@Test
	public void tablePaintsCellOutlinesWithItsStyles() {
		final TableModel t = table();
		// The column style applies to every column. The selection style below applies only to
		// selected ones.
		t.setStyle("y.view.tabular.TableNodePainter.COLUMN_STYLE", style(null, Color.BLUE));
		t.setStyle("y.view.tabular.TableNodePainter.COLUMN_SELECTION_STYLE", style(Color.RED, null));
		t.getSection().getColumn(1).setSelected(true);
		t.paint(g);
		// the column boundary at x 65 is the selected column's red left edge
		assertEquals(Color.RED.getRGB(), pixel(65, 20));
		// inside the first column: its blue background
		assertEquals(Color.BLUE.getRGB(), pixel(40, 20));
		// the row boundary at y 30 in black, drawn by the default row style
		assertEquals(Color.BLACK.getRGB(), pixel(100, 30));
		// the first row reaches up to the table's top, left of the columns
		assertEquals(Color.BLACK.getRGB(), pixel(10, 12));
	}

	@Test
	public void columnArrowsAndLastRowReachTableEdges() {
		final TableModel t = table();
		t.getSection().getRow(1).setInsets(new Insets(0, 0, 0, 0));
		t.setFrame(10, 10, t.getWidth(), 60);
		final ColumnPainter columns = new ColumnPainter(new PainterToken());
		// The cell field selects which column or row the painter draws.
		t.cell = t.getSection().getColumn(0);
		// Arrows are switched on by changing the painter's state for this table before painting.
		final PathState state = columns.getPathState(t);
		state.showArrows = true;
		state.arrowWidth = 10;
		state.arrowHeight = 20;
		columns.paint(t, g, false);
		// the arrow tip right of the first column, half the arrow height below the top
		assertEquals(Color.BLACK.getRGB(), pixel(75, 20));
		t.cell = t.getSection().getColumn(1);
		columns.paint(t, g, false);
		// the right arrow tip of the second column
		assertEquals(Color.BLACK.getRGB(), pixel(125, 20));
		final RowPainter rows = new RowPainter(new PainterToken());
		t.cell = t.getSection().getRow(1);
		rows.paint(t, g, false);
		// the last row reaches the table's bottom at y 70 (its own bottom is at 60)
		assertEquals(Color.BLACK.getRGB(), pixel(10, 65));
	}

	@Test
	public void selectionIconCentresInComponent() {
		final SelectionIcon icon = new SelectionIcon();
		icon.width = 40;
		icon.height = 20;
		final JPanel c = new JPanel();
		c.setSize(102, 30);
		icon.paintIcon(c, g, 0, 0);
		assertEquals(new Color(0, 128, 0).getRGB(), pixel(30, 1));
		// The icon is centred in the component rather than drawn at the given x of 0: column 29
		// stays empty and 30 is painted.
		assertEquals(0, pixel(29, 1));
		icon.setInsets(new Insets(5, 5, 5, 5));
		icon.x = 100;
		icon.paint(g);
		// Painted at x 105, the given x 100 plus the left inset of 5.
		assertEquals(new Color(0, 128, 0).getRGB(), pixel(105, 10));
	}
}

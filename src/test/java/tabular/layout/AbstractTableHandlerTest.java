/*
 * Tests the table mouse-handler base through an empty anonymous subclass. attach keeps the
 * viewport and item only when the item is a TableModel. The click helpers read the wrapped AWT
 * event's id, click count and button. hitColumn and hitRow test a point against the header band of
 * a column or row, and getNode takes the tree item's own node or else the node behind a label's
 * diagram.
 */
package tabular.layout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import app.geom.Insets;
import app.reflect.Node2;
import app.view.Diagram;
import app.view.GraphContext;
import app.view.Location;
import app.view.MouseEvent;
import app.view.PickEvent;
import app.view.TreeItem;
import app.view.Viewport;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The table mouse-handler base: attaching, click tests, header hits and the hit node.
 */
public class AbstractTableHandlerTest {

	/**
	 * The handler keeps state from attach in its table and view fields, which the attach test
	 * reads back directly.
	 */
	private final AbstractTableHandler handler = new AbstractTableHandler() {
	};

	/**
	 * The Swing event sits on a throwaway panel at (0,0). Id 500 is MOUSE_CLICKED and 501
	 * MOUSE_PRESSED; button 1 is the first mouse button and 3 the third.
	 */
	private static MouseEvent event(final int id, final int clicks, final int button) {
		return new MouseEvent(new java.awt.event.MouseEvent(new JPanel(), id, 0, 0, 0, 0, clicks, false, button));
	}

	@Test
	public void attachKeepsOnlyTables() {
		final GraphContext g = new GraphContext();
		final Viewport vp = new Viewport(g);
		final TableModel t = new TableModel();
		handler.attach(vp, new Location(), t);
		assertSame(t, handler.table);
		assertSame(vp, handler.view);
		// Attaching an item that is not a table clears both fields instead of leaving the earlier
		// table and viewport in place.
		handler.attach(vp, new Location(), new Diagram());
		assertNull(handler.table);
		assertNull(handler.view);
	}

	@Test
	public void clickTests() {
		// A press counts only with the first button, so the same press with button 3 fails.
		assertTrue(handler.isPressed(event(501, 1, 1)));
		assertFalse(handler.isPressed(event(501, 1, 3)));
		assertTrue(handler.isSingleClick(event(500, 1, 1)));
		assertTrue(handler.isDoubleClick(event(500, 2, 1)));
		// A click count of 2 makes the event a double click and no longer a single one.
		assertFalse(handler.isSingleClick(event(500, 2, 1)));
	}

	@Test
	public void columnHeaderHits() {
		final TableModel t = TableSizerTest.table();
		final ColumnNode top = t.getSection().getColumn(0);
		final ColumnNode parent = t.getSection().getColumn(1);
		top.setInsets(new Insets(20, 0, 0, 0));
		parent.setInsets(new Insets(10, 0, 0, 0));
		final ColumnNode nested = new ColumnNode(50, 0, new Insets(20, 0, 0, 0));
		parent.addColumn(nested);
		// the rows start below the deepest header stack, at y 30
		assertTrue(handler.hitColumn(t, top, 25, 25, true));
		assertFalse(handler.hitColumn(t, top, 25, 35, true));
		assertFalse(handler.hitColumn(t, top, 25, 25, false));
		assertTrue(handler.hitColumn(t, nested, 75, 25, true));
		assertFalse(handler.hitColumn(t, nested, 75, 35, true));
		// y 5 lies in parent's own 10-high band, so nested's band runs from y 10 to 30.
		assertFalse(handler.hitColumn(t, nested, 75, 5, true));
		assertEquals(30, nested.getBounds().getHeight(), 0);
	}

	@Test
	public void rowHeaderHits() {
		final TableModel t = TableSizerTest.table();
		final RowNode top = t.getSection().getRow(0);
		top.setInsets(new Insets(0, 15, 0, 0));
		final RowNode nested = new RowNode(40, 0, new Insets(0, 8, 0, 0));
		top.addRow(nested);
		// the columns start right of the deepest header stack, at x 23
		assertTrue(handler.hitRow(t, top, 20, 5, true));
		assertFalse(handler.hitRow(t, top, 25, 5, true));
		assertTrue(handler.hitRow(t, nested, 18, 5, true));
		// x 10 lies in top's own 15-wide band, so nested's band starts at 15 and ends at 23.
		assertFalse(handler.hitRow(t, nested, 10, 5, true));
	}

	@Test
	public void hitNodeOrLabelNode() {
		final GraphContext g = new GraphContext();
		final Node2 n = g.createNode();
		// The diagram made here carries n, so a pick event on it lets getNode find n when the tree
		// item has no node of its own.
		final Diagram d = AbstractTableHandler.createModel(g, n);
		assertSame(n, handler.getNode(new TreeItem(n, null)));
		assertSame(n, handler.getNode(new TreeItem(null, new PickEvent(d, null, null))));
		assertNull(handler.getNode(new TreeItem(null, null)));
	}
}

/*
 * Tests the handle labels that EdgeResizer puts on table rows. A state made from a row, an inner
 * flag and a ratio places the label along that row, and label bounds map back to such a state. The
 * static helpers find a row's own handles and resolve a state to its row.
 */
package tabular.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Bounds;
import app.geom.EdgeLayoutData;
import app.view.PickEvent;

import org.junit.Test;

/**
 * Handle labels placed on table rows and resolved back to them.
 */
public class EdgeResizerTest {

	private final TableModel t = new TableModel();
	/**
	 * The 3 is the gap used for labels outside their row. A left label lands at 0 - 10 - 3 = -13,
	 * and a right one at 100 + 3 = 103.
	 */
	private final EdgeResizer resizer = new EdgeResizer(3);
	private final EdgeLayoutData size = new EdgeLayoutData(10, 10);
	private final RowNode row;

	/** A table 100 wide at (0,0) with rows of 20 and 20; row is the second one. */
	public EdgeResizerTest() {
		// The frame makes the first row 20 high, and the added row spans y 20 to 40.
		t.setFrame(0, 0, 100, 20);
		t.getSection().addRow(new RowNode(20, 0, null));
		row = t.getSection().getRow(1);
	}

	@Test
	public void labelSitsOnItsRowAndResolvesToIt() {
		final PickEvent label = new PickEvent(t, resizer, EdgeResizer.createState(row, true, .5));
		assertSame(row, EdgeResizer.resolveItem(label));
		// Ratio .5 centres the 10 by 10 label on the row: x is 100 * .5 - 5 = 45, and y is the
		// row's middle 30 minus 5, which is 25.
		assertEquals(45, resizer.getLabelPosition(label, size).x, 0);
		assertEquals(25, resizer.getLabelPosition(label, size).y, 0);
		// Bounds exactly at that place give back an inner hit with the same ratio and the row's
		// key.
		final HitResult h = (HitResult)resizer.createParameter(label, new Bounds(45, 25, 10, 10));
		assertTrue(h.inner);
		assertEquals(.5, h.ratio, 1e-9);
		assertSame(row.key, h.key);
	}

	@Test
	public void labelOutsideItsRow() {
		// Bounds left of the table count as outside the row, with the ratio held at 0.
		final HitResult left = resizer.computeHitPosition(new Bounds(-10, 25, 10, 10), row);
		assertFalse(left.inner);
		assertEquals(0, left.ratio, 0);
		assertEquals(-13, resizer.getLabelPosition(new PickEvent(t, resizer, left), size).x, 0);
		final HitResult right = resizer.computeHitPosition(new Bounds(98, 25, 10, 10), row);
		assertFalse(right.inner);
		assertEquals(103, resizer.getLabelPosition(new PickEvent(t, resizer, right), size).x, 0);
		// A box just inside the left end of the row counts as inner, while its ratio still comes
		// out 0.
		final HitResult edge = resizer.computeHitPosition(new Bounds(1, 25, 10, 10), row);
		assertTrue(edge.inner);
		assertEquals(0, edge.ratio, 0);
	}

	@Test
	public void handlesAreTheRowsOwnLabels() {
		final PickEvent a = new PickEvent(t, resizer, EdgeResizer.createState(row, true, .2));
		new PickEvent(t, resizer, EdgeResizer.createState(t.getSection().getRow(0), true, .2));
		new PickEvent(t, "other model", EdgeResizer.createState(row, true, .2));
		// Only the first label counts: the second points at another row and the third has another
		// model. t.getLabel(2), that third label, therefore resolves to null.
		assertEquals(1, EdgeResizer.collectHandles(row).size());
		assertSame(a, EdgeResizer.collectHandles(row).iterator().next());
		assertNull(EdgeResizer.resolveItem(t.getLabel(2)));
	}

	@Test
	public void nestedRowsAndDefaultParameterResolve() {
		final RowNode nested = new RowNode(10, 0, null);
		row.addRow(nested);
		assertSame(nested, EdgeResizer.createResizeTarget(t, EdgeResizer.createState(nested, false, 1)));
		// The resizer's default handle value resolves to the first row of the table.
		assertSame(t.getSection().getRow(0), EdgeResizer.createResizeTarget(t, resizer.getHandleValue()));
		try {
			// getRatio refuses any object that is not a handle state.
			EdgeResizer.getRatio("not a parameter");
			assertTrue(false);
		} catch (IllegalArgumentException expected) {
		}
	}
}

/*
 * Checks that CellIterator returns a diagram's labels last to first, then its items last to first,
 * and throws NoSuchElementException once both are used up.
 */
package tabular.layout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.view.Diagram;
import app.view.PickEvent;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * Reverse iteration over a diagram's labels and then its items.
 */
public class CellIteratorTest {

	@Test
	public void labelsThenItemsLastToFirst() {
		final Diagram d = new Diagram();
		// Building a PickEvent on d makes it one of d's labels; l0 and l1 are the first and
		// second.
		final PickEvent l0 = new PickEvent(d, null, null);
		final PickEvent l1 = new PickEvent(d, null, null);
		d.addItem("i0");
		d.addItem("i1");
		final Iterator it = new CellIterator(d);
		assertSame(l1, it.next());
		assertSame(l0, it.next());
		assertSame("i1", it.next());
		assertSame("i0", it.next());
		assertFalse(it.hasNext());
		try {
			it.next();
			assertFalse(true);
		} catch (NoSuchElementException expected) {
		}
	}
}

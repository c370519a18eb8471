/*
 * Tests IconValue equality, hashing and emptiness, and RefreshScheduler, which runs a refresh
 * scheduled several times within one event dispatch only once. A value with a URL is compared by
 * URL alone, and one without a URL by the icon object itself.
 */
package ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.HashSet;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Icon values and the deferred refresh.
 */
public class IconValueTest {
	@Test
	public void iconValueByUrlOrIcon() throws Exception {
		URL url = new URL("file:/icons/a.png");
		ImageIcon icon = new ImageIcon();
		// A value with neither an icon nor a URL is empty.
		assertTrue(new IconValue(null, null).isEmpty());
		assertFalse(new IconValue(icon, null).isEmpty());
		assertEquals(new IconValue(null, url), new IconValue(null, new URL("file:/icons/a.png")));
		// Without a URL, two distinct ImageIcon objects make unequal values.
		assertFalse(new IconValue(icon, null).equals(new IconValue(new ImageIcon(), null)));
		// getValue returns the icon even when a URL is also given.
		assertSame(icon, new IconValue(icon, url).getValue());
	}

	@Test
	public void equalValuesHaveEqualHashCodes() throws Exception {
		URL url = new URL("file:/icons/a.png");
		ImageIcon icon = new ImageIcon();
		HashSet set = new HashSet();
		set.add(new IconValue(new ImageIcon(), url));
		// With the same URL, distinct icons still give equal values with equal hash codes, so the
		// set finds the second value.
		assertTrue(set.contains(new IconValue(new ImageIcon(), new URL("file:/icons/a.png"))));
		assertFalse(new IconValue(icon, url).equals(new IconValue(icon, null)));
		// A value with a URL never equals one without, whichever side the comparison starts from.
		assertFalse(new IconValue(icon, null).equals(new IconValue(icon, url)));
		assertEquals(new IconValue(icon, null).hashCode(), new IconValue(icon, null).hashCode());
	}

	@Test
	public void refreshRequestsRunOnceLater() throws Exception {
		final int[] runs = new int[1];
		final Runnable refresh = new Runnable() {
			public void run() {
				runs[0]++;
			}
		};
		final RefreshScheduler scheduler = new RefreshScheduler();
		// Both requests are made in one event, so the flush comes after both.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Both requests are made within one event dispatch, so only one refresh is queued.
				scheduler.schedule(refresh);
				scheduler.schedule(refresh);
			}
		});
		javax.swing.SwingUtilities.invokeAndWait(refresh);
		// The queued refresh runs ahead of this direct run, so 2 means one queued run plus the
		// direct one.
		assertEquals(2, runs[0]);
		// This request comes from outside the event thread and again adds a single run, giving 4.
		scheduler.schedule(refresh);
		javax.swing.SwingUtilities.invokeAndWait(refresh);
		assertEquals(4, runs[0]);
	}
}

package ui.editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Merges refresh requests: the first one posts a DeferredRefresh on the event thread, which
 * runs every request pending then, each once.
 */
class RefreshScheduler {
	private final Set pending = new LinkedHashSet();

	/**
	 * Requests a refresh; it runs later on the event thread.
	 */
	synchronized void schedule(final Runnable refresh) {
		// Posts only when nothing is pending, so requests before the flush share one posted task.
		if(pending.isEmpty()) {
			SwingUtilities.invokeLater(new DeferredRefresh(this));
		}
		// The set runs each Runnable once, in first-request order.
		pending.add(refresh);
	}

	/**
	 * Runs and clears the pending refreshes.
	 */
	void flush() {
		final ArrayList refreshes;
		synchronized(this) {
			// Copied and cleared under the lock, then run outside it; a refresh scheduled during
			// the run posts a new task.
			refreshes = new ArrayList(pending);
			pending.clear();
		}
		Iterator i = refreshes.iterator();
		while(i.hasNext()) {
			((Runnable)i.next()).run();
		}
	}
}

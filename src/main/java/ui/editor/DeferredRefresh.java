package ui.editor;

/**
 * Deferred refresh request.
 */
class DeferredRefresh implements Runnable {
	private final RefreshScheduler scheduler;

	DeferredRefresh(final RefreshScheduler scheduler) {
		this.scheduler = scheduler;
	}

	/**
	 * Each run only flushes the given scheduler and keeps no other state.
	 */
	public void run() {
		scheduler.flush();
	}
}

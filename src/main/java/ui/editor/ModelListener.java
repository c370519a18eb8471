package ui.editor;

/**
 * Listens to a BindableModel for its BindingManager: binding listeners added to the model are
 * registered with the manager.
 */
class ModelListener {
	private final BindingManager manager;

	ModelListener(final BindingManager manager) {
		this.manager = manager;
	}

	/**
	 * Registers a binding listener newly added to the model.
	 */
	void listenerAdded(final BindingListener listener) {
		// Called for each listener passed to BindableModel.addBindingListener.
		manager.register(listener);
	}
}

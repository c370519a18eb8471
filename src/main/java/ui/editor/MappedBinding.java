package ui.editor;

/**
 * Maps a property to an option. The model keeps it, so listeners added later get it too.
 */
class MappedBinding implements BindingNode {
	final PropertyKey key;
	final OptionContext source;

	MappedBinding(final BindableModel model, final PropertyKey key, final OptionContext source) {
		this.key = key;
		this.source = source;
		// Adds itself to the model's live node list in the constructor.
		model.getNodes().add(this);
	}
}

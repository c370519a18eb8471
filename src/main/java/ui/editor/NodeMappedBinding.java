package ui.editor;

import java.util.Collections;
import java.util.Iterator;

/**
 * Maps a property to a created binding, whose node is its child. The model keeps it, so
 * listeners added later get it too.
 */
class NodeMappedBinding implements CompositeBindingNode {
	final PropertyKey key;
	final Binding source;

	NodeMappedBinding(final BindableModel model, final PropertyKey key, final Binding source) {
		this.key = key;
		this.source = source;
		// Adds itself to the model's node list in the constructor, so every instance made is in
		// that list.
		model.getNodes().add(this);
	}

	/**
	 * Returns the mapped binding's node.
	 */
	public Iterator children() {
		return Collections.singletonList(source.node).iterator();
	}
}

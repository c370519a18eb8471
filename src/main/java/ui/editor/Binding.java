package ui.editor;

/**
 * Handle for a created binding, to be bound further with bindNodeTo* or bindMappedNode.
 */
public class Binding {
	/**
	 * Read by NodeBinding and NodeMappedBinding to give this node as their child.
	 */
	final BindingNode node;

	Binding(final BindingNode node) {
		this.node = node;
	}
}

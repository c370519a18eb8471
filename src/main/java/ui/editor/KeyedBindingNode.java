package ui.editor;

/**
 * A binding node stored under a key, so that listeners can look it up.
 */
interface KeyedBindingNode extends BindingNode {
	/**
	 * Returns the key the node is stored under.
	 */
	Object getKey();
}

package ui.editor;

import java.util.Map;

/**
 * Receives the bindings of a BindingManager: the tree, then each keyed leaf, then update.
 */
public interface BindingListener {
	/**
	 * Receives a binding tree with its keyed nodes by key (read-only).
	 */
	void update(BindingNode node, Map keyToNode);

	/**
	 * Receives one keyed leaf of the tree last given.
	 */
	void update(KeyedBindingNode leaf);

	/**
	 * Applies the bindings received so far.
	 */
	void update();
}

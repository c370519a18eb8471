/*
 * Records, as a leaf of a binding tree, a binding of an option context to a collection of values.
 */
package ui.editor;

import java.util.Collection;

/**
 * Binding of an option to a collection of values.
 */
class CollectionBinding implements BindingNode {
	final BindingManager manager;
	final boolean preserveDependencies;
	final OptionContext target;
	/**
	 * Kept as passed, not copied.
	 */
	final Collection source;

	CollectionBinding(final BindingManager manager, final boolean preserveDependencies, final OptionContext target,
	final Collection source) {
		this.manager = manager;
		this.preserveDependencies = preserveDependencies;
		this.target = target;
		this.source = source;
	}
}

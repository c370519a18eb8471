/*
 * Records, as a leaf of a binding tree, a binding of an option context to one object, with its
 * manager.
 */
package ui.editor;

/**
 * Binding of an option to one object.
 */
class ObjectBinding implements BindingNode {
	final BindingManager manager;
	final boolean preserveDependencies;
	final OptionContext target;
	final Object source;

	ObjectBinding(final BindingManager manager, final boolean preserveDependencies, final OptionContext target,
	final Object source) {
		this.manager = manager;
		this.preserveDependencies = preserveDependencies;
		this.target = target;
		this.source = source;
	}
}

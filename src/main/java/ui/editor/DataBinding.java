package ui.editor;

/**
 * Binding of an option to a condition on its data.
 */
class DataBinding implements BindingNode {
	final BindingManager manager;
	final OptionContext context;
	final Condition condition;

	DataBinding(final BindingManager manager, final OptionContext context, final Condition condition) {
		this.manager = manager;
		this.context = context;
		// Stored as given; null is not checked here.
		this.condition = condition;
	}
}

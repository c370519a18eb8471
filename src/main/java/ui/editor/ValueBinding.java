package ui.editor;

/**
 * Binds an option's value under a key to a value source.
 */
class ValueBinding implements KeyedBindingNode {
	final Object key;
	final OptionContext target;
	final ValueSource source;
	/**
	 * Fixed at construction, like the other three fields.
	 */
	final boolean preserveDependencies;

	ValueBinding(final Object key, final OptionContext target, final ValueSource source,
	final boolean preserveDependencies) {
		this.key = key;
		this.target = target;
		this.source = source;
		this.preserveDependencies = preserveDependencies;
	}

	/**
	 * Returns the key the binding was made under.
	 */
	public Object getKey() {
		// Returns the key as given; it is never replaced after construction.
		return key;
	}
}

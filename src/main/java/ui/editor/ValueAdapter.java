package ui.editor;

/**
 * Value source that reads an option.
 */
class ValueAdapter implements ValueSource {
	/**
	 * Kept as passed in; the constructor does not check it.
	 */
	final OptionContext context;

	ValueAdapter(final OptionContext context) {
		this.context = context;
	}
}

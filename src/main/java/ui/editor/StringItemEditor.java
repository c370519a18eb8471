package ui.editor;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import ui.converter.ValueConverter;

/**
 * Edits an option value as text, written and read through a converter.
 */
class StringItemEditor {
	/**
	 * Kept package-visible, so code in the package can reach the field without getComponent.
	 */
	final JTextComponent textComponent;
	private final ValueConverter converter;
	private final Class type;
	private final OptionContext context;
	private Object value;

	StringItemEditor(final JTextComponent textComponent, final ValueConverter converter, final Class type,
	final OptionContext context) {
		this.textComponent = textComponent;
		this.converter = converter;
		this.type = type;
		this.context = context;
	}

	/**
	 * Returns the value last set or committed.
	 */
	Object getValue() {
		return value;
	}

	/**
	 * Takes the value and shows it as text.
	 */
	void setValue(final Object value) {
		this.value = value;
		// Null shows as empty text, so the converter is never asked to format null.
		textComponent.setText(value != null ? converter.format(value, type) : "");
	}

	/**
	 * Returns the component the user edits in.
	 */
	Component getComponent() {
		return textComponent;
	}

	/**
	 * Returns the option context, or null.
	 */
	OptionContext getOptionContext() {
		return context;
	}

	/**
	 * Reads the text as the new value; text that does not parse is replaced by the old value and
	 * false is returned.
	 */
	boolean commitEdit() {
		try {
			// If parse throws, setValue is never reached and the old value stays in place.
			setValue(converter.parse(textComponent.getText(), type));
			return true;
		}
		catch(RuntimeException badText) {
			// Passes the old value back in, which only rewrites the field with its formatted text.
			setValue(value);
			return false;
		}
	}
}

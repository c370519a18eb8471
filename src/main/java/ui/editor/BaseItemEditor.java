package ui.editor;

import ui.converter.ValueConverter;

/**
 * Base of the slider item editor: shows the item's value in its text field.
 */
abstract class BaseItemEditor {
	/** Option key of the text shown at the slider's minimum. */
	static final String MIN_VALUE_LABEL_TEXT_KEY = "SliderOptionItem.ATTRIBUTE_MIN_VALUE_LABEL_TEXT";
	/** Option key of the text shown at the slider's maximum. */
	static final String MAX_VALUE_LABEL_TEXT_KEY = "SliderOptionItem.ATTRIBUTE_MAX_VALUE_LABEL_TEXT";

	/**
	 * The text field that refresh writes to belongs to this item.
	 */
	private final SliderOptionItem owner;

	/**
	 * The context is not used by the slider editor and may be null.
	 */
	BaseItemEditor(final SliderOptionItem owner, final EditorContext context) {
		this.owner = owner;
	}

	/**
	 * Returns the converter between the value and its text.
	 */
	abstract ValueConverter getConverter();

	/**
	 * Writes the value into the item's text field.
	 */
	void refresh(final Number value) {
		// Always formats with Integer.class as the target type, whatever Number is passed in.
		SliderOptionItem.getTextField(owner).setText(getConverter().format(value, Integer.class));
	}
}

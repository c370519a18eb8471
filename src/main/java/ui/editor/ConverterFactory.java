package ui.editor;

/**
 * Makes the converters of option items.
 */
class ConverterFactory {
	/**
	 * Returns a converter that writes colours as the item's properties choose.
	 */
	static StringConverter createConverter(final ColorOptionItem item) {
		// The properties are read now; later changes to the item are not seen by this converter.
		return new StringConverter(ColorOptionItem.colorModel(item), ColorOptionItem.colorSpace(item));
	}
}

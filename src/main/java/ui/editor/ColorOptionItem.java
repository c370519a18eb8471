package ui.editor;

import java.awt.color.ColorSpace;

/**
 * Colour option item. Its properties, or those of an option context, choose how colours are
 * written as text.
 */
class ColorOptionItem extends OptionContext {
	/**
	 * Returns the context's colour text model: "RGB" (default), "RGBA" or "HEX".
	 */
	static String colorModel(final OptionContext context) {
		final Object model = context != null ? context.getProperty("ColorOptionItem.ATTRIBUTE_COLOR_MODEL") : null;
		// A null context or an unset property gives RGB; any other value must be a String, else
		// ClassCastException.
		return model != null ? (String)model : "RGB";
	}

	/**
	 * Returns the context's colour space for the components, null for sRGB.
	 */
	static ColorSpace colorSpace(final OptionContext context) {
		// Null means no space was set: format then uses the colour's own space, and parse uses
		// sRGB.
		return context != null ? (ColorSpace)context.getProperty("ColorOptionItem.ATTRIBUTE_COLOR_SPACE") : null;
	}
}

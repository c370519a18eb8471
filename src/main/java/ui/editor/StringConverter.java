package ui.editor;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.StringTokenizer;

import ui.converter.ValueConverter;

/**
 * Writes colours as text and reads them back: "#rrggbb" for the HEX model, else the components
 * 0..255 in the colour space, separated by commas, with alpha last for RGBA.
 */
class StringConverter implements ValueConverter {
	private final String colorModel;
	private final ColorSpace colorSpace;

	StringConverter(final String colorModel, final ColorSpace colorSpace) {
		this.colorModel = colorModel;
		this.colorSpace = colorSpace;
	}

	/**
	 * Writes a colour in the given model and space (null for sRGB).
	 */
	static String format(final Color color, final String colorModel, final ColorSpace colorSpace) {
		if("HEX".equals(colorModel)) {
			// The OR gives eight hex digits, so substring(2) drops alpha and keeps leading zeros:
			// Color(0, 0, 128) gives "#000080".
			return "#" + Integer.toHexString(color.getRGB() | 0xff000000).substring(2);
		}
		// The array holds the space's components, each 0 to 1, followed by alpha.
		final float[] c = color.getComponents(colorSpace != null ? colorSpace : color.getColorSpace(), null);
		final StringBuffer text = new StringBuffer();
		// RGBA keeps the last entry, alpha; other models drop it. Opaque red in sRGB: RGB
		// "255,0,0", RGBA "255,0,0,255".
		final int n = "RGBA".equals(colorModel) ? c.length : c.length - 1;
		for(int i = 0; i < n; i++) {
			// Rounds half up, e.g. 0.5 becomes 128.
			text.append(i > 0 ? "," : "").append(Math.round(c[i] * 255));
		}
		return text.toString();
	}

	/**
	 * Writes a colour in this converter's model and space.
	 */
	public String format(final Object value, final Class type) {
		return format((Color)value, colorModel, colorSpace);
	}

	/**
	 * Reads a colour; throws NumberFormatException for text that is not one.
	 */
	public Object parse(final String text, final Class type) {
		// Hex text ignores the colour space and yields an opaque colour.
		if(text.trim().startsWith("#")) {
			return Color.decode(text.trim());
		}
		final ColorSpace space = colorSpace != null ? colorSpace : ColorSpace.getInstance(ColorSpace.CS_sRGB);
		// Commas and spaces both separate, so "255, 0, 0" reads like "255,0,0".
		final StringTokenizer st = new StringTokenizer(text, ", ");
		final float[] c = new float[space.getNumComponents()];
		for(int i = 0; i < c.length; i++) {
			// Too few numbers throw NoSuchElementException from nextToken.
			c[i] = Integer.parseInt(st.nextToken()) / 255f;
		}
		// A number after the components is alpha; without one the colour is opaque. Any further
		// tokens are ignored.
		final float alpha = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) / 255f : 1f;
		return new Color(space, c, alpha);
	}
}

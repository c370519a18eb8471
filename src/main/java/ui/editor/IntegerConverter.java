package ui.editor;

import ui.converter.ValueConverter;

/**
 * Reads and writes integers, holding what it reads to a range.
 */
class IntegerConverter implements ValueConverter {
	private final int min;
	private final int max;

	IntegerConverter(final int min, final int max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Reads an Integer held to the range; null for blank text, NumberFormatException for
	 * other non-numbers.
	 */
	public Object parse(final String text, final Class type) {
		// Surrounding spaces are trimmed; null text throws NullPointerException.
		if(text.trim().length() == 0) {
			return null;
		}
		// Clamped to the range, e.g. for 0 to 100, "150" gives 100 and "-5" gives 0. Numbers
		// beyond int throw NumberFormatException.
		return Integer.valueOf(Math.max(min, Math.min(max, Integer.parseInt(text.trim()))));
	}

	/**
	 * Writes the number in decimal.
	 */
	public String format(final Object value, final Class type) {
		// A null value is written as "null".
		return String.valueOf(value);
	}
}

// Stand-in for the graph library the code was written against.
package ui.converter;

/**
 * Converts values to text and back, so that editors can show and read typed values.
 */
public interface ValueConverter {
	/**
	 * Reads a value of the given type from text; may return null for no value.
	 */
	Object parse(String text, Class type);

	/**
	 * Writes a value of the given type as text.
	 */
	String format(Object value, Class type);
}

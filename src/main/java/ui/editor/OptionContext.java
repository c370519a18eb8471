package ui.editor;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of one option: its properties by key.
 */
public class OptionContext implements PropertySource {
	/**
	 * Left at 0: bindings are handed out in full. Non-zero stops each walk after its first step.
	 */
	static int stopFlag;

	/**
	 * HashMap allows a null key and null values.
	 */
	private final Map properties = new HashMap();

	/**
	 * Returns the property, or null.
	 */
	public Object getProperty(final String key) {
		return properties.get(key);
	}

	/**
	 * Removes the property.
	 */
	public void removeProperty(final String key) {
		properties.remove(key);
	}

	/**
	 * Sets the property.
	 */
	public void setProperty(final String key, final Object value) {
		// Replaces any earlier value; a null value keeps the key, but getProperty then returns
		// null as if it were absent.
		properties.put(key, value);
	}
}

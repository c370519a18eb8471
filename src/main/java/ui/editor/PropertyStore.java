package ui.editor;

/**
 * Common interface for property sources.
 */
public interface PropertyStore {
	/**
	 * String-keyed properties that can be read, set and removed.
	 */
	public Object getProperty(final String key);
	public void removeProperty(String key);
	public void setProperty(String key, Object value);
}

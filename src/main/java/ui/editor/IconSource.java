package ui.editor;

import java.net.URL;

/**
 * Common superclass of icon image container classes.
 */
abstract class IconSource {
	/**
	 * The URL may be null; subclasses decide the value and what counts as empty.
	 */
	final URL url;

	IconSource(URL url) {
		this.url = url;
	}

	public URL getUrl() {
		return url;
	}
	
	abstract Object getValue();
	abstract boolean isEmpty();
}

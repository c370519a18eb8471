package ui.editor;

import java.net.URL;

import javax.swing.Icon;

/**
 * Container for an icon value given by a URL and possibly an Icon
 * implementation.
 */
public class IconValue extends IconSource {
	private final Icon icon;

	/**
	 * Constructs the icon value instance using a URL and an Icon instance.
	 * 
	 * @param   icon    the icon instance.
	 * @param   url     the URL source of the icon.
	 */
	public IconValue(final Icon icon, final URL url) {
		super(url);
		this.icon = icon;
	}

	/**
	 * Returns the icon object that this icon source contained when it was
	 * constructed.
	 * 
	 * @return  the underlying icon instance.
	 */
	public Icon getIcon() {
		return icon;
	}
	
	/**
	 * Returns whether this icon source is considered empty in that it has 
	 * no URL source or Icon instance.
	 * 
	 * @return  <code>true</code> if the icon value has no content.
	 */
	public boolean hasNoContent() {
		// Empty only when both the URL and the icon are null.
		return url == null && icon == null;
	}
	
	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		
		if(obj == null || this.getClass() != obj.getClass()) {
			return false;
		}

		final IconValue that = (IconValue)obj;
		// If either side has a URL, both must have the same URL string, whatever their icons.
		// Otherwise the icons are compared.
		return url != null || that.url != null ? 
			// compare icons by their url data.
			url != null && that.url != null && this.url.toExternalForm().equals(that.url.toExternalForm()) :
			// icon has only icon instance as content source, compare those.
			this.icon != null ? this.icon.equals(that.icon) : that.icon == null; 
	}
	
	public int hashCode() {
		// With a URL only its string hash, as equals then ignores the icon; else the icon hash
		// times 31, and 0 without either.
		int hashCode = this.icon != null && this.url == null ? this.icon.hashCode() : 0;
		hashCode *= 31;
		hashCode += this.url != null ? this.url.toExternalForm().hashCode() : 0;
		
		return hashCode;
	}

	Object getValue() {
		return getIcon();
	}
	
	boolean isEmpty() {
		return hasNoContent();
	}

}

package ui.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Button that shows a colour as a swatch, and its text as tooltip or label, and lets the user
 * choose another colour.
 */
class ColorChooserButton extends JButton {
	private final StringConverter converter;
	private final boolean showText;
	private Color color;

	ColorChooserButton(final StringConverter converter, final boolean showText) {
		this.converter = converter;
		this.showText = showText;
	}

	/**
	 * Shows the colour as swatch and text.
	 */
	void setColor(final Color color) {
		this.color = color;
		// A 12 x 12 swatch; it is drawn on every call but only shown when the colour is not null.
		final BufferedImage swatch = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		final Graphics g = swatch.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 12, 12);
		g.dispose();
		setIcon(color != null ? new ImageIcon(swatch) : null);
		// A null colour clears the text and the tooltip.
		final String text = color != null ? converter.format(color, Color.class) : null;
		// Without showText the colour text appears only as the tooltip.
		if(showText) {
			setText(text);
		}
		setToolTipText(text);
	}

	/**
	 * Opens the colour chooser (modal); shows and returns the chosen colour, null if cancelled.
	 */
	Color chooseColor() {
		// Modal: returns when the dialog closes, with the current colour preselected. Cancel
		// returns null and the colour shown stays the same.
		final Color chosen = JColorChooser.showDialog(this, null, color);
		if(chosen != null) {
			setColor(chosen);
		}
		return chosen;
	}
}

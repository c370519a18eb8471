package ui.editor;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Makes the plain Swing parts of the editors, so that they look alike.
 */
class SwingFactory {
	/**
	 * Gives a button the editors' look: a slim margin and no focus mark.
	 */
	static void configure(final AbstractButton button) {
		// Two pixels left and right and none above or below keep the button tight.
		button.setMargin(new Insets(0, 2, 0, 2));
		button.setFocusPainted(false);
	}

	/**
	 * Makes an editor text field.
	 */
	static JTextField createTextField() {
		// 10 columns only sets the preferred width; a layout may still stretch it.
		return new JTextField(10);
	}

	/**
	 * Makes a "..." button, square at the given height.
	 */
	static AbstractButton createButton(final int height) {
		final JButton button = new JButton("...");
		configure(button);
		// Width equals height, so the button sits square beside a field of that height.
		button.setPreferredSize(new Dimension(height, height));
		return button;
	}
}

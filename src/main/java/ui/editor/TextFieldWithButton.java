/*
 * A panel with a text field in the center and a button on the east side; the button is created
 * from the field's preferred height. Focus and selection requests go to the text field, and key
 * bindings for events from any other source are redirected to it.
 */
package ui.editor;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Simple compound editor control that consists of an editor text field
 * and a button.
 */
class TextFieldWithButton extends JPanel implements EditorComponent {
	private final JTextField textField;
	private final AbstractButton button;

	TextFieldWithButton() {
		super(new BorderLayout());

		textField = SwingFactory.createTextField();
		add(textField, BorderLayout.CENTER);

		button = SwingFactory.createButton(textField.getPreferredSize().height);
		// The button starts unfocusable, so keyboard focus stays with the text field.
		button.setFocusable(false);
		add(button, BorderLayout.EAST);

		setOpaque(false);
	}

	public JTextField getTextField() {
		return textField;
	}

	public AbstractButton getButton() {
		return button;
	}

	public void removeNotify() {
		// If any part holds focus, focus moves to the parent before the panel leaves the
		// hierarchy. The button is unfocusable during removal and is made focusable again
		// afterwards.
		if(button.hasFocus() || textField.hasFocus() || hasFocus()) {
			getParent().requestFocusInWindow();
		}
		button.setFocusable(false);
		super.removeNotify();
		button.setFocusable(true);
	}
		
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		if (e.getSource() == textField || e.getSource() == button) {
			return super.processKeyBinding(ks, e, condition, pressed);
		} else {
			// Events from the panel itself or from another source are rebuilt with the text field
			// as their source and redispatched there. Returning true reports the binding as
			// handled.
			KeyEvent replacement = new KeyEvent(
				textField, 
				e.getID(), 
				e.getWhen(), 
				e.getModifiers(), 
				e.getKeyCode(), 
				e.getKeyChar(), 
				e.getKeyLocation());

			KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			manager.redispatchEvent(textField, replacement);
			return true;
		} 		
	}

	public void requestFocus() {
		textField.requestFocus();
	}
	
	public boolean requestFocusInWindow() {
		return textField.requestFocusInWindow();
	}
	
	public void selectRange(int min, int max) {
		textField.select(min, max);
	}
	
	public void selectAll() {
		textField.selectAll();
	}
}

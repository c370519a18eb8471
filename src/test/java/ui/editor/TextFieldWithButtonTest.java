/*
 * Checks that TextFieldWithButton sends selection calls and typed keys to its text field, and that
 * its button never takes focus.
 */
package ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Keys and selection of the text field with a button go to the field.
 */
public class TextFieldWithButtonTest {
	@Test
	public void keysAndSelectionGoToField() {
		TextFieldWithButton control = new TextFieldWithButton();
		assertFalse(control.getButton().isFocusable());
		control.getTextField().setText("hello");
		control.selectRange(1, 3);
		assertEquals("el", control.getTextField().getSelectedText());
		control.selectAll();
		assertEquals("hello", control.getTextField().getSelectedText());
		control.getTextField().setCaretPosition(5);
		// The event comes from an unrelated button, yet the control's ancestor binding must still
		// type '!' into the field at caret 5.
		KeyEvent typed = new KeyEvent(new JButton(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '!');
		assertTrue(control.processKeyBinding(KeyStroke.getKeyStrokeForEvent(typed), typed,
			javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, false));
		assertEquals("hello!", control.getTextField().getText());
	}
}

package ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps a slider item's text field and slider in step: slider moves are written to the text
 * while the guard is active; entered text (Enter or focus lost) is set on the slider.
 */
class SliderGuard extends FocusAdapter implements ChangeListener, ActionListener {
	private final SliderItemEditor editor;
	/**
	 * Starts active; the guard is attached to the slider before the item's initialize call.
	 */
	private boolean active = true;

	SliderGuard(final SliderItemEditor editor) {
		this.editor = editor;
	}

	/**
	 * Switched off while the slider is set from the text.
	 */
	void setActive(final boolean active) {
		this.active = active;
	}

	/**
	 * Writes the slider's value to the text while active.
	 */
	public void stateChanged(final ChangeEvent e) {
		if(active) {
			// Skipped while inactive, so setting the slider from the text does not rewrite that
			// text.
			editor.refresh(editor.getValue());
		}
	}

	/**
	 * Sets the entered text on the slider.
	 */
	public void actionPerformed(final ActionEvent e) {
		// Same work as focusLost, so both Enter and leaving the field set the entered text on the
		// slider.
		editor.setValue(editor.syncFromText());
	}

	/**
	 * Sets the text left in the field on the slider.
	 */
	public void focusLost(final FocusEvent e) {
		editor.setValue(editor.syncFromText());
	}
}

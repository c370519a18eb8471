package ui.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JPanel;

import ui.converter.ValueConverter;

/**
 * Colour text editor of a table cell, with a button that opens the colour chooser. The cell
 * edit may not stop while the chooser is open.
 */
class ColorStringItemEditor extends StringItemEditor implements ActionListener {
	private final ColorCellEditor cellEditor;
	private final ColorChooserButton button;
	private final JPanel panel = new JPanel(new BorderLayout());

	/**
	 * The editor works in the given context, else in the item's. The options name the converter
	 * and how the button is shown.
	 */
	ColorStringItemEditor(final ColorCellEditor cellEditor, final ColorOptionItem item, final EditorContext context,
	final Map options, final ColorChooserButton button) {
		// A missing converter entry passes null; a value of another type fails the cast.
		super(SwingFactory.createTextField(), (ValueConverter)options.get("StringBasedOptionItem.converter"),
		Color.class, context != null ? context : item);
		this.cellEditor = cellEditor;
		this.button = button;
		panel.add(textComponent, BorderLayout.CENTER);
		// The button is shown only when showIcon is exactly Boolean.TRUE; otherwise it still gets
		// listeners but is not added.
		if(Boolean.TRUE.equals(options.get("JTextFieldColorEditor.showIcon"))) {
			panel.add(button, BorderLayout.EAST);
		}
		// Focusable unless the option is exactly Boolean.FALSE, so a missing option means
		// focusable.
		button.setFocusable(!Boolean.FALSE.equals(options.get("JTextFieldColorEditor.buttonIsFocusable")));
		if(Boolean.TRUE.equals(options.get("JTextFieldColorEditor.useIconAsTrigger"))) {
			// Without border and fill, only the icon shows.
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
		}
		// Swing notifies the button's listeners last added first: this one runs before the
		// ActionForwarder that ends the edit.
		button.addActionListener(this);
	}

	/**
	 * Shows the value in the text and on the button.
	 */
	void setValue(final Object value) {
		super.setValue(value);
		// The value must be a Color or null; any other type fails the cast.
		button.setColor((Color)value);
	}

	/**
	 * Returns the panel of text field and button.
	 */
	Component getComponent() {
		return panel;
	}

	/**
	 * Opens the chooser with the edit's stop blocked, and takes the chosen colour.
	 */
	public void actionPerformed(final ActionEvent e) {
		// Blocked so the cell edit cannot end while the modal chooser is open.
		ColorCellEditor.setStopBlocked(cellEditor, true);
		final Color chosen = button.chooseColor();
		// Released before the value is set, so ActionForwarder, which runs after this method, can
		// end the edit.
		ColorCellEditor.setStopBlocked(cellEditor, false);
		// Cancel keeps the current value, text and swatch.
		if(chosen != null) {
			setValue(chosen);
		}
	}
}

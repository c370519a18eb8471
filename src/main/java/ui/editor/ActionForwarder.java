package ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the cell edit once the colour button has done its work, and gives focus back to the
 * table.
 */
class ActionForwarder implements ActionListener {
	private final ColorCellEditor cellEditor;

	ActionForwarder(final ColorCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	/**
	 * Stops the edit (it commits the text) and refocuses the table.
	 */
	public void actionPerformed(final ActionEvent e) {
		// Runs after the editor's own listener, as noted there, so the chosen colour is already
		// set when the text is committed.
		cellEditor.stopCellEditing();
		cellEditor.restoreTableFocus();
	}
}

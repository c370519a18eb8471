/*
 * Lets a JTable edit a color option through a ColorStringItemEditor, which combines a text field
 * with a color chooser button whose actions are forwarded back to this editor.
 * getTableCellEditorComponent loads the cell value and records the table, row and column, which
 * static accessors expose to helper classes. A stopBlocked flag makes stopCellEditing refuse until
 * cancelCellEditing or setStopBlocked clears it.
 */
package ui.editor;

import java.awt.Color;
import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor for color option items.
 */
class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {
	private final StringItemEditor editor;
	/**
	 * Held weakly, so this editor does not keep a discarded table reachable; it is empty until the
	 * first edit starts.
	 */
	private WeakReference tableRef = new WeakReference(null);
	private int row;
	private int column;
	private boolean stopBlocked;

	ColorCellEditor(final ColorOptionItem owner, final EditorContext context) {
		final StringConverter converter = ConverterFactory.createConverter(owner);
		final Map options = new HashMap();
		options.put("StringBasedOptionItem.converter", converter);

		// The icon-trigger option is set only when the owner property is exactly Boolean.TRUE.
		if(Boolean.TRUE.equals(owner.getProperty("ColorOptionItem.ATTRIBUTE_USE_ICON_AS_TRIGGER"))) {
			options.put("JTextFieldColorEditor.useIconAsTrigger", Boolean.TRUE);
		}

		final ColorChooserButton button = new ColorChooserButton(converter, false);
		SwingFactory.configure(button);
		button.addActionListener(new ActionForwarder(this));
		options.put("JTextFieldColorEditor.buttonIsFocusable", Boolean.FALSE);
		options.put("JTextFieldColorEditor.showIcon", Boolean.TRUE);

		editor = new ColorStringItemEditor(this, owner, context, options, button);
	}

	public Object getCellEditorValue() {
		return editor.getValue();
	}

	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
	final int row, final int column) {

		tableRef = new WeakReference(table);
		this.row = row;
		this.column = column;

		editor.setValue(value);
		// Text is selected only when the context property is Boolean.TRUE and the field is
		// editable; textComponent is cast to JTextField here.
		if(shouldSelectText()) {
			final JTextField htf = (JTextField)editor.textComponent;
			if(htf.isEditable()) {
				htf.selectAll();
			}
		}

		// Repaints just the edited cell's rectangle rather than the whole table.
		table.repaint(table.getCellRect(row, column, false));
		return editor.getComponent();
	}

	private boolean shouldSelectText() {
		OptionContext context = editor.getOptionContext();
		return context != null && Boolean.TRUE.equals(context.getProperty(
		   "ItemEditor.selectTextOnFocusGained"));
	}
	
	public boolean stopCellEditing() {
		// While blocked, nothing is committed, and false tells the table to keep editing.
		// Otherwise the edit is committed before listeners hear that editing stopped.
		if(!stopBlocked) {
			editor.commitEdit();
			return super.stopCellEditing();
		}
		return false;
	}

	public void cancelCellEditing() {
		// Cancelling clears the block, so the next stop request can succeed.
		stopBlocked = false;
		super.cancelCellEditing();
	}
	
	void restoreTableFocus() {
		// The table may have been collected, or never set, so get() can return null.
		JTable table = (JTable)tableRef.get();
		if(table != null && ! table.hasFocus()) {
			table.requestFocus();
		}
	}
	
	static String formatColor(Color color, OptionContext context) {
		return StringConverter.format(color, ColorOptionItem.colorModel(context), ColorOptionItem.colorSpace(context));
	}

	static void notifyEditingStopped(ColorCellEditor cellEditor) {
		cellEditor.fireEditingStopped();
	}

	static boolean setStopBlocked(ColorCellEditor cellEditor, boolean blocked) {
		// Returns the same value it stored, so a caller can use the call inside an expression.
		cellEditor.stopBlocked = blocked;
		return blocked;
	}

	static WeakReference getTableRef(ColorCellEditor cellEditor) {
		return cellEditor.tableRef;
	}

	static int getRow(ColorCellEditor cellEditor) {
		return cellEditor.row;
	}

	static int getColumn(ColorCellEditor cellEditor) {
		return cellEditor.column;
	}
	
}

/*
 * Tests ColorCellEditor in a one-cell table. The field shows the colour in the item's colour
 * model, and a commit parses the field text and rewrites it in normal form. Listeners hear stopped
 * and canceled in the order they happen, and a blocked stop keeps the old value until editing is
 * cancelled.
 */
package ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.junit.Test;

/**
 * Colour cells in a table: edit, commit, cancel and the blocked stop.
 */
public class ColorCellEditorTest {
	private final ColorOptionItem item = new ColorOptionItem();
	private final JTable table = new JTable(1, 1);
	private final StringBuffer events = new StringBuffer();

	private JTextField edit(ColorCellEditor ce, Color value) {
		ce.addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e) {
				events.append("stopped ");
			}

			public void editingCanceled(ChangeEvent e) {
				events.append("canceled ");
			}
		});
		// The editor component is a container whose first child is the text field.
		Container panel = (Container)ce.getTableCellEditorComponent(table, value, true, 0, 0);
		return (JTextField)panel.getComponent(0);
	}

	@Test
	public void editCommitCancel() {
		ColorCellEditor ce = new ColorCellEditor(item, null);
		JTextField field = edit(ce, Color.RED);
		// With no colour model set, the field shows the red, green and blue parts joined by
		// commas.
		assertEquals("255,0,0", field.getText());
		field.setText("0, 0, 255");
		assertTrue(ce.stopCellEditing());
		assertEquals(Color.BLUE, ce.getCellEditorValue());
		// Spaces are accepted on input, and the text is rewritten without them after the commit.
		assertEquals("0,0,255", field.getText());
		ce.cancelCellEditing();
		assertEquals("stopped canceled ", events.toString());
	}

	@Test
	public void hexModelAndSelectedText() {
		// These item properties choose the hex colour model and select the whole text once focus
		// is gained.
		item.setProperty("ColorOptionItem.ATTRIBUTE_COLOR_MODEL", "HEX");
		item.setProperty("ItemEditor.selectTextOnFocusGained", Boolean.TRUE);
		JTextField field = edit(new ColorCellEditor(item, null), Color.RED);
		assertEquals("#ff0000", field.getText());
		assertEquals("#ff0000", field.getSelectedText());
	}

	@Test
	public void blockedStopKeepsEditing() {
		ColorCellEditor ce = new ColorCellEditor(item, null);
		JTextField field = edit(ce, Color.RED);
		field.setText("0,0,255");
		ColorCellEditor.setStopBlocked(ce, true);
		// While blocked, stopping fails and the value stays red, although the field holds blue.
		assertFalse(ce.stopCellEditing());
		assertEquals(Color.RED, ce.getCellEditorValue());
		ce.cancelCellEditing();
		assertTrue(ce.stopCellEditing());
		// After a cancel, stopping works again, so canceled is heard before stopped.
		assertEquals("canceled stopped ", events.toString());
	}
}

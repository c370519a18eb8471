package ui.editor;

import java.util.Map;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Integer option edited with a slider and a text field, kept in step by a SliderGuard.
 */
class SliderOptionItem {
	/** The item's properties: range, digits-only flag and label texts. */
	final PropertySource forwarder;
	/**
	 * May be null; read through getOptionMap.
	 */
	private final Map options;
	private final JSlider slider = new JSlider();
	private final JTextField textField = new JTextField(4);
	private final SliderGuard guard;

	/**
	 * Builds the editor on the source's range, with the options (may be null) and the value.
	 */
	SliderOptionItem(final PropertySource source, final Map options, final Number value) {
		this.forwarder = source;
		this.options = options;
		// The editor is made before the guard, which needs it.
		final SliderItemEditor editor = new SliderItemEditor(this, source);
		guard = new SliderGuard(editor);
		// Listeners are attached before initialize, so any slider change it makes already reaches
		// the guard.
		slider.addChangeListener(guard);
		textField.addActionListener(guard);
		textField.addFocusListener(guard);
		slider.setPaintLabels(true);
		editor.initialize(value);
	}

	/**
	 * Returns the item's guard.
	 */
	static SliderGuard getValueGuard(final SliderOptionItem item) {
		return item.guard;
	}

	/**
	 * Returns the item's slider.
	 */
	static JSlider getSlider(final SliderOptionItem item) {
		return item.slider;
	}

	/**
	 * Returns the item's text field.
	 */
	static JTextField getTextField(final SliderOptionItem item) {
		return item.textField;
	}

	/**
	 * Returns the item's options, or null.
	 */
	static Map getOptionMap(final SliderOptionItem item) {
		return item.options;
	}

	/**
	 * Returns the point size of the slider's end labels.
	 */
	static float getLabelFontSize() {
		// A fixed 10 points for every item.
		return 10f;
	}

	/**
	 * Returns the localised text of a key (from the UIManager), else the key itself.
	 */
	static String resolveText(final SliderOptionItem item, final String key) {
		// A missing UIManager entry shows the key itself, e.g. the text
		// "SliderOptionItem.ATTRIBUTE_MIN_VALUE_LABEL_TEXT".
		final String text = UIManager.getString(key);
		return text != null ? text : key;
	}
}

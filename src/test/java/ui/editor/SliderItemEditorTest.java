/*
 * Tests the slider option item's editor, building each item from one shared OptionContext whose
 * minimum and maximum properties set the slider range. The tests check that the slider and its
 * text field follow each other, and that the end labels show either the options-map text or the
 * bound. They also check that out-of-range text is clamped, that unreadable text keeps the last
 * value, and that the digits-only property filters what is typed.
 */
package ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The slider option item's editor: range, labels, text and slider in step.
 */
public class SliderItemEditorTest {
	/**
	 * JUnit makes a new test instance for each test method, so properties set on this context in
	 * one test do not reach another.
	 */
	private final OptionContext source = new OptionContext();

	/**
	 * Builds a 0..100 item with start value 40; options may be null.
	 */
	private SliderOptionItem item(Map options) {
		source.setProperty(PropertySource.MIN_VALUE, Integer.valueOf(0));
		source.setProperty(PropertySource.MAX_VALUE, Integer.valueOf(100));
		return new SliderOptionItem(source, options, Integer.valueOf(40));
	}

	@Test
	public void rangeLabelsAndStep() {
		Map options = new HashMap();
		options.put(BaseItemEditor.MAX_VALUE_LABEL_TEXT_KEY, "high");
		SliderOptionItem item = item(options);
		JSlider slider = SliderOptionItem.getSlider(item);
		JTextField field = SliderOptionItem.getTextField(item);
		assertEquals("0 100 40 40", slider.getMinimum() + " " + slider.getMaximum() + " " + slider.getValue() + " "
			+ field.getText());
		Dictionary labels = slider.getLabelTable();
		assertEquals("0", ((JLabel)labels.get(Integer.valueOf(0))).getText());
		// The maximum label takes the options text "high", while the minimum label has no text and
		// shows its bound "0".
		assertEquals("high", ((JLabel)labels.get(Integer.valueOf(100))).getText());
		slider.setValue(70);
		assertEquals("70", field.getText());
		field.setText("25");
		// Fires the field's action listeners as Enter would; only then does the typed text reach
		// the slider.
		field.postActionEvent();
		assertEquals(25, slider.getValue());
		assertEquals("25", field.getText());
	}

	@Test
	public void endLabelsArePainted() {
		source.setProperty(PropertySource.MIN_VALUE, Integer.valueOf(-20));
		source.setProperty(PropertySource.MAX_VALUE, Integer.valueOf(80));
		Map options = new HashMap();
		options.put(BaseItemEditor.MIN_VALUE_LABEL_TEXT_KEY, "low");
		JSlider slider = SliderOptionItem.getSlider(new SliderOptionItem(source, options, Integer.valueOf(30)));
		// An unsized component has width 0, which BufferedImage rejects and which would paint
		// nothing.
		slider.setSize(slider.getPreferredSize());
		BufferedImage image = new BufferedImage(slider.getWidth(), slider.getHeight(), BufferedImage.TYPE_INT_RGB);
		slider.paint(image.getGraphics());
		// Track and thumb leave the outer 20 columns light: only the end labels' text is dark there.
		assertTrue(darkPixels(image, 0) > 0 && darkPixels(image, image.getWidth() - 20) > 0);
	}

	/** Counts the near-black pixels in the 20 columns from x0 on. */
	private static int darkPixels(BufferedImage image, int x0) {
		int n = 0;
		for (int x = x0; x < x0 + 20; x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xC0C0C0) == 0)
					n++;
		return n;
	}

	@Test
	public void badAndOutOfRangeText() {
		SliderOptionItem item = item(null);
		JTextField field = SliderOptionItem.getTextField(item);
		field.setText("150");
		field.postActionEvent();
		// 150 lies above the maximum and is clamped to 100 in both the slider and the field.
		assertEquals("100 100", SliderOptionItem.getSlider(item).getValue() + " " + field.getText());
		field.setText("1-2");
		field.postActionEvent();
		// "1-2" does not parse, so the slider keeps its value of 100.
		assertEquals("100 100", SliderOptionItem.getSlider(item).getValue() + " " + field.getText());
		field.setText("");
		field.postActionEvent();
		assertEquals("100", field.getText());
	}

	@Test
	public void digitsOnlyDropsSign() {
		JTextField field = SliderOptionItem.getTextField(item(null));
		field.setText("-5x");
		// Without the digits-only property the minus sign stays and only the 'x' is dropped.
		assertEquals("-5", field.getText());
		source.setProperty(PropertySource.DIGITS_ONLY, Boolean.TRUE);
		field = SliderOptionItem.getTextField(new SliderOptionItem(source, null, Integer.valueOf(1)));
		field.setText("-5x");
		assertEquals("5", field.getText());
	}
}

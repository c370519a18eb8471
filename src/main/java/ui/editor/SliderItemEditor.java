/*
 * Edits the integer value of a SliderOptionItem through that item's slider and text field, which
 * it reaches via SliderOptionItem's static accessors. Bounds come either from a PropertySource or
 * directly as ints, and an IntegerConverter built with the same bounds parses and formats the
 * text. initialize installs a numeric document, end labels and bounds before loading the first
 * value. syncFromText later turns typed text back into a value and rewrites the field with its
 * formatted form.
 */
package ui.editor;

import java.util.Hashtable;

import javax.swing.JLabel;

import ui.converter.ValueConverter;

/**
 * Editor implementation for SliderOptionItem.
 */
final class SliderItemEditor extends BaseItemEditor {
	private final SliderOptionItem owner;
	final int min;
	final int max;
	final ValueConverter converter;

	public SliderItemEditor(final SliderOptionItem owner, final PropertySource source) {
		super(owner, null);
		this.owner = owner;

		// Both properties must be non-null Numbers, or a cast or null failure follows. intValue
		// truncates, so 2.7 becomes 2.
		Number min = (Number)source.getProperty(PropertySource.MIN_VALUE);
		Number max = (Number)source.getProperty(PropertySource.MAX_VALUE);

		this.min = min.intValue();
		this.max = max.intValue();

		this.converter = new IntegerConverter(this.min, this.max);
	}

	public SliderItemEditor(final SliderOptionItem owner, final int min, final int max) {
		super(owner, null);
		this.owner = owner;

		this.min = min;
		this.max = max;

		this.converter = new IntegerConverter(min, max);
	}

	ValueConverter getConverter() {
		return converter;
	}

	void setValue(final Number value) {
		if(value == null) {
			throw new IllegalArgumentException("Item value may not be null.");
		}

		// The value guard is switched off only around the programmatic slider change and is
		// switched on again right afterwards.
		SliderOptionItem.getValueGuard(owner).setActive(false);
		SliderOptionItem.getSlider(owner).setValue(value.intValue());
		SliderOptionItem.getValueGuard(owner).setActive(true);
	}

	Number getValue() {
		return new Integer(SliderOptionItem.getSlider(owner).getValue());
	}

	/**
	 * Text that parses to null, or that throws NumberFormatException, falls back to the current
	 * slider value. Either way the field is rewritten with the formatted result: "abc" with the
	 * slider at 40 returns 40, and the field shows 40 again.
	 */
	Number syncFromText() {
		// int value used as fallback if parsing fails.
		int fallback = SliderOptionItem.getSlider(owner).getValue();
		try {
			Integer value = (Integer)converter.parse(
				SliderOptionItem.getTextField(owner).getText(),
				Integer.class
			);

			if(value == null) {
				value = new Integer(fallback);
			}

			SliderOptionItem.getTextField(owner).setText(converter.format(value, Integer.class));

			return value;
		} // end try
		catch(NumberFormatException formatException) {
			final Number value = new Integer(fallback);
			SliderOptionItem.getTextField(owner).setText(converter.format(value, Integer.class));

			return value;
		}
	}

	/**
	 * The slider bounds must be set before setValue, because JSlider clamps a value to its
	 * current range.
	 */
	void initialize(final Number value) {
		final NumericDocument doc = new NumericDocument();

		// Digits-only input is enabled only when the property is exactly Boolean.TRUE.
		if(Boolean.TRUE.equals(owner.forwarder.getProperty(PropertySource.DIGITS_ONLY))) {
			doc.setDigitsOnly(true);
		}

		SliderOptionItem.getTextField(owner).setDocument(doc);
		final JLabel minLabel = new JLabel(getMinLabelText(), JLabel.RIGHT);
		minLabel.setFont(minLabel.getFont().deriveFont(SliderOptionItem.getLabelFontSize()));

		minLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);

		final JLabel maxLabel = new JLabel(getMaxLabelText(), JLabel.LEFT);
		maxLabel.setHorizontalAlignment(JLabel.LEFT);
		maxLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
		// The max label reuses the min label's derived font, so both end labels share one size.
		maxLabel.setFont(minLabel.getFont());

		final Hashtable labels = new Hashtable(5);
		// Labels are keyed by their slider positions. If min equals max, the second put replaces
		// the min label, and only the max label remains.
		labels.put(new Integer(min), minLabel);
		labels.put(new Integer(max), maxLabel);

		SliderOptionItem.getSlider(owner).setMinimum(min);
		SliderOptionItem.getSlider(owner).setMaximum(max);
		SliderOptionItem.getSlider(owner).setLabelTable(labels);

		setValue(value);
		refresh(value);
	}

	private String getMinLabelText() {
		// Label text is looked up first in the item's option map, then in the forwarder's property
		// when that is a String, and otherwise falls back to the formatted minimum. An option-map
		// entry that is not a String fails the cast.
		if(SliderOptionItem.getOptionMap(owner) != null && SliderOptionItem.getOptionMap(owner).containsKey(
		MIN_VALUE_LABEL_TEXT_KEY)) {
			return SliderOptionItem.resolveText(owner, (String)SliderOptionItem.getOptionMap(owner).get(MIN_VALUE_LABEL_TEXT_KEY));
		}
		else if(owner.forwarder.getProperty(MIN_VALUE_LABEL_TEXT_KEY) instanceof String) {
			return SliderOptionItem.resolveText(owner, (String)owner.forwarder.getProperty(MIN_VALUE_LABEL_TEXT_KEY));
		}
		else {
			// return minimum value.
			return converter.format(new Integer(min), Integer.class);
		}
	}

	private String getMaxLabelText() {
		// Uses the same lookup order as getMinLabelText and ends with the formatted maximum.
		if(SliderOptionItem.getOptionMap(owner) != null && SliderOptionItem.getOptionMap(owner).containsKey(
		MAX_VALUE_LABEL_TEXT_KEY)) {
			return SliderOptionItem.resolveText(owner, (String)SliderOptionItem.getOptionMap(owner).get(MAX_VALUE_LABEL_TEXT_KEY));
		}
		else if(owner.forwarder.getProperty(MAX_VALUE_LABEL_TEXT_KEY) instanceof String) {
			return SliderOptionItem.resolveText(owner, (String)owner.forwarder.getProperty(MAX_VALUE_LABEL_TEXT_KEY));
		}
		else {
			// return max value.
			return converter.format(new Integer(max), Integer.class);
		}
	}

}

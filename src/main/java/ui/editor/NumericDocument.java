package ui.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that takes only digits and minus signs, or only digits.
 */
class NumericDocument extends PlainDocument {
	private boolean digitsOnly;

	/**
	 * Sets whether minus signs are dropped too.
	 */
	void setDigitsOnly(final boolean digitsOnly) {
		this.digitsOnly = digitsOnly;
	}

	/**
	 * Inserts the allowed characters of the text and drops the others.
	 */
	public void insertString(final int offset, final String text, final AttributeSet attributes)
	throws BadLocationException {
		final StringBuffer kept = new StringBuffer();
		// Null text inserts an empty string instead of throwing.
		for(int i = 0; text != null && i < text.length(); i++) {
			final char c = text.charAt(i);
			// E.g. typing "a-1b2" inserts "-12", or "12" when digitsOnly. Character.isDigit
			// accepts any Unicode digit, not only 0 to 9.
			if(Character.isDigit(c) || (!digitsOnly && c == '-')) {
				kept.append(c);
			}
		}
		super.insertString(offset, kept.toString(), attributes);
	}
}

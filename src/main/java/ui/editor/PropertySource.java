package ui.editor;

/**
 * Property store with the keys of a numeric range source.
 */
interface PropertySource extends PropertyStore {
	/** Key of the least value (a Number). */
	String MIN_VALUE = "PropertySource.MIN_VALUE";
	/** Key of the greatest value (a Number). */
	String MAX_VALUE = "PropertySource.MAX_VALUE";
	/** Key of the digits-only flag (a Boolean): no sign may be typed. */
	String DIGITS_ONLY = "PropertySource.DIGITS_ONLY";
}

package tabular.layout;

/**
 * The space a table section needs on each side outside its columns and rows.
 */
final class SectionInsets {
	/**
	 * Filled by collectHorizontalInsets and collectVerticalInsets; all zero until then.
	 */
	double left;
	double right;
	double top;
	double bottom;
}

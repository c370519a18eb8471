package ui.editor;

/**
 * Value source that asks a supplier.
 */
class SupplierAdapter implements ValueSource {
	/**
	 * Kept as passed in; the constructor does not check it.
	 */
	final ValueSupplier supplier;

	SupplierAdapter(final ValueSupplier supplier) {
		this.supplier = supplier;
	}
}

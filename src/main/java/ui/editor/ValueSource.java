package ui.editor;

/**
 * Where a bound value comes from: an option (ValueAdapter) or a supplier (SupplierAdapter).
 */
interface ValueSource {
}

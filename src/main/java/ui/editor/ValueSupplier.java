package ui.editor;

/**
 * Supplies a bound value.
 */
public interface ValueSupplier {
}

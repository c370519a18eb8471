package ui.editor;

/**
 * Names the property that a mapped binding fills.
 */
public interface PropertyKey {
}

package ui.editor;

/**
 * Condition on an option's data, for condition bindings.
 */
public interface Condition {
}

package ui.editor;

/**
 * A node of a binding tree, as handed to the binding listeners.
 */
interface BindingNode {
}

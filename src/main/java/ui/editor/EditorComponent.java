package ui.editor;

/**
 * A component that edits an option value.
 */
interface EditorComponent {
}

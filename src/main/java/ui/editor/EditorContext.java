package ui.editor;

/**
 * The option context an editor works in.
 */
class EditorContext extends OptionContext {
}

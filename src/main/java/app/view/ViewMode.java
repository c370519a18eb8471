package app.view;

/**
 * A mode of an edit mode, which handles the mouse in a view.
 */
class ViewMode {
}

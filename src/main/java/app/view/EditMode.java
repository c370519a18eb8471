package app.view;

/**
 * The edit mode of a view, which passes the mouse to its current child mode.
 */
class EditMode {

  /**
   * Fixed, so getChildMode always returns the same mode.
   */
  private final ViewMode child;

  EditMode(ViewMode child) {
    this.child = child;
  }

  /**
   * Returns the mode that handles the mouse now.
   */
  ViewMode getChildMode() {
    return child;
  }
}

package app.view;

/**
 * Repaints a viewport's drag feedback; the drawables themselves are in the viewport's list.
 */
class DragSupport {

  private final Viewport view;

  DragSupport(Viewport view) {
    this.view = view;
  }

  /**
   * Nothing to keep: the drop target puts the drawable into the viewport's list on each drag.
   */
  void addDrawable(BoundedPainter d) {
  }

  /**
   * Repaints the view, so that the drawables show their new state and leave no trace of the old.
   */
  void update() {
    // Repaints the whole view, with no bounds given, so both the old and the new positions of a
    // drawable are redrawn.
    view.updateView();
  }
}

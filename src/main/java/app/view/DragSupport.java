package app.view;

import java.util.ArrayList;

/**
 * Keeps the drag feedback drawables of a viewport and repaints the view when they change.
 */
class DragSupport {

  private final Viewport view;
  final ArrayList drawables = new ArrayList();

  DragSupport(Viewport view) {
    this.view = view;
  }

  /**
   * Adds a feedback drawable.
   */
  void addDrawable(BoundedPainter d) {
    drawables.add(d);
  }

  /**
   * Repaints the view, so that the drawables show their new state and leave no trace of the old.
   */
  void update() {
    view.updateView();
  }
}

package app.view;

import java.awt.Cursor;

/**
 * A handler that a view attaches to the diagram under the mouse, and that chooses the cursor
 * for the view's mouse events.
 */
public interface TableEventListener {

  /**
   * Attaches the handler to the given view, place and diagram.
   */
  void attach(Viewport view, Location location, Diagram diagram);

  /**
   * Returns the cursor to show for the given event, or null for the view's own.
   */
  Cursor getCursor(MouseEvent e);
}

package app.view;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Base of the handlers that pass the mouse drags over a zoomed view on to a Swing component.
 */
abstract class DragHandlerBase {

  final ZoomHandler zoomHandler;
  private final JComponent component;

  DragHandlerBase(ZoomHandler zoomHandler, JComponent component) {
    this.zoomHandler = zoomHandler;
    this.component = component;
  }

  /**
   * Returns the component that receives the drags.
   */
  Component currentComponent() {
    return component;
  }

  /**
   * Sends the component a copy of the event with the given id at the given point in the
   * component's own coordinates.
   */
  void dispatch(Component target, MouseEvent e, int x, int y, int id) {
    // The copy keeps the time, modifiers, click count, popup flag and button; only the source, id
    // and point change. The point is used as given, with no translation, so callers must convert
    // it to the target's coordinates first.
    target.dispatchEvent(new MouseEvent(target, id, e.getWhen(), e.getModifiersEx(), x, y,
        e.getClickCount(), e.isPopupTrigger(), e.getButton()));
  }
}

package app.view;

/**
 * The view's mouse event: wraps an AWT mouse event and gives its id, button and click count.
 */
public class MouseEvent {

  private final java.awt.event.MouseEvent event;

  /**
   * Wraps the given AWT event.
   */
  public MouseEvent(java.awt.event.MouseEvent event) {
    this.event = event;
  }

  /**
   * Returns the AWT event id, e.g. 500 for a click and 501 for a press.
   */
  public int getId() {
    return event.getID();
  }

  /**
   * Returns the button that changed, as the AWT event numbers it.
   */
  public int getButton() {
    // 0 when no button changed, as for moves.
    return event.getButton();
  }

  /**
   * Returns the number of quick clicks in a row.
   */
  public int getClickCount() {
    // Counts clicks only for press, release and click events.
    return event.getClickCount();
  }
}

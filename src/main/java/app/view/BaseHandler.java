package app.view;

/**
 * Base of the view's event handlers; subclasses clear their own state in reset and then call
 * this one.
 */
public class BaseHandler {

  /**
   * Returns the handler to its idle state. The base holds no state of its own.
   */
  public void reset() {
  }
}

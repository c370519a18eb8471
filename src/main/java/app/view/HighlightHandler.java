package app.view;

/**
 * The highlight service of a view context: told when a context owner leaves its context.
 */
interface HighlightHandler {

  /**
   * Drops any highlight the handler holds for the owner.
   */
  void detach(ContextOwner owner);
}

package app.view;

/**
 * Something that uses one view context at a time, starting with the registry's default one,
 * and repaints when it switches.
 */
public class ContextOwner {

  /**
   * Read when the owner is built, so each owner starts on whatever the registry gives as default
   * at that time.
   */
  private ContextEntry context = ContextRegistry.INSTANCE.getDefaultContext();
  private final Viewport view;

  /**
   * Creates an owner that repaints the view when it switches context.
   */
  public ContextOwner(Viewport view) {
    this.view = view;
  }

  /**
   * Returns the context the owner uses now.
   */
  static ContextEntry getContext(ContextOwner owner) {
    return owner.context;
  }

  /**
   * Switches the owner to the given context.
   */
  static void setContext(ContextOwner owner, ContextEntry context) {
    // Repaints nothing; refresh does that.
    owner.context = context;
  }

  /**
   * Repaints the view with the new context.
   */
  void refresh() {
    view.updateView();
  }
}

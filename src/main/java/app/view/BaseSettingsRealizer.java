package app.view;

/**
 * A realizer bound to a viewport, with one switch given at creation.
 */
class BaseSettingsRealizer {

  final Viewport viewport;
  /**
   * Final, so it keeps the value given at creation.
   */
  final boolean enabled;

  BaseSettingsRealizer(Viewport viewport, boolean enabled) {
    this.viewport = viewport;
    this.enabled = enabled;
  }
}

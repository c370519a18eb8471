package app.view;

/**
 * Maps screen points of a zoomed view to model (world) coordinates.
 */
interface ZoomHandler {

  /**
   * Model x of a screen pixel.
   */
  double toModelX(int x);

  /**
   * Model y of a screen pixel.
   */
  double toModelY(int y);
}

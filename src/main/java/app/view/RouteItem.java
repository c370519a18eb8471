package app.view;

/**
 * One item of a route queue, asked until it reports that it has finished.
 */
abstract class RouteItem {

  /**
   * Does the next step of the work and tells whether none is left.
   */
  abstract boolean isFinished();
}

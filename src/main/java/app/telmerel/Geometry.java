package app.telmerel;

/**
 * Holds the trace switch that the tester and the union-find read. It is never set, so every
 * branch it guards stays off.
 */
class Geometry {
  /**
   * A static boolean field, so it holds false unless assigned.
   */
  static boolean TRACE;
}

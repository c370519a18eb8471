package io.graphml.realizers;

/**
 * Flags of the GraphML code. They are never set, so they keep their defaults.
 */
class GraphMLFlags {
  /**
   * Writes a closed group's stored closed size in place of its current size and reads only a
   * group's first child; off.
   */
  static boolean alternateFlow;
}

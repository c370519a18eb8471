package io.graphml.realizers;

/**
 * The listener the handler registers for the GraphML writer's events. Nothing in the files shows
 * the events it takes, so it keeps nothing.
 */
class LabelPlacer {
  /**
   * The handler argument is not stored.
   */
  LabelPlacer(GraphMLIOHandler handler) {
  }
}

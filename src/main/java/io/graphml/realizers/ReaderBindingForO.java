package io.graphml.realizers;

/**
 * The service the handler binds under {@link o} with the GraphML parser. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class ReaderBindingForO implements o {
  /**
   * The handler is passed in but not kept.
   */
  ReaderBindingForO(GraphMLIOHandler handler) {
  }
}

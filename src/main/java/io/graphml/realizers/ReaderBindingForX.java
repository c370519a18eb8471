package io.graphml.realizers;

/**
 * The service the handler binds under {@link x} with the GraphML parser. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class ReaderBindingForX implements x {
  /**
   * The handler is passed in but not kept.
   */
  ReaderBindingForX(GraphMLIOHandler handler) {
  }
}

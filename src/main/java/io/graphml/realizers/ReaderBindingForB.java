package io.graphml.realizers;

/**
 * The service the handler binds under {@link B} with the GraphML parser. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class ReaderBindingForB implements B {
  /**
   * The handler is passed in but not kept.
   */
  ReaderBindingForB(GraphMLIOHandler handler) {
  }
}

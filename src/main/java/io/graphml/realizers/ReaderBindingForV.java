package io.graphml.realizers;

/**
 * The service the handler binds under {@link v} with the GraphML parser. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class ReaderBindingForV implements v {
  /**
   * The handler is passed in but not kept.
   */
  ReaderBindingForV(GraphMLIOHandler handler) {
  }
}

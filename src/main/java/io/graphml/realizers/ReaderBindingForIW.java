package io.graphml.realizers;

/**
 * The service the handler binds under {@link IW} with the GraphML parser. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class ReaderBindingForIW implements IW {
  /**
   * The handler is passed in but not kept.
   */
  ReaderBindingForIW(GraphMLIOHandler handler) {
  }
}

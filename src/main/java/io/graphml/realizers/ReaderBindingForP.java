package io.graphml.realizers;

/**
 * The service the handler binds under {@link P} with the GraphML parser. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class ReaderBindingForP implements P {
  ReaderBindingForP(GraphMLIOHandler handler) {
  }
}

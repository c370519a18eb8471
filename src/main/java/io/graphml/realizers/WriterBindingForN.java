package io.graphml.realizers;

/**
 * The service the handler binds under {@link N} with the GraphML writer. Nothing in the files shows
 * what it provides, so it keeps nothing.
 */
class WriterBindingForN implements N {
  WriterBindingForN(GraphMLIOHandler handler) {
  }
}

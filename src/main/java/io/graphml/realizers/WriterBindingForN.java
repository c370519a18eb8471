package io.graphml.realizers;

/**
 * The service the handler binds under {@link N} with the GraphML writer. Nothing in the files shows
 * what it provides, so it has no members.
 */
class WriterBindingForN implements N {
}

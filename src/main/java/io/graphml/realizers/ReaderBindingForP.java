package io.graphml.realizers;

/**
 * The service the handler binds under {@link P} with the GraphML parser. Nothing in the files shows
 * what it provides, so it has no members.
 */
class ReaderBindingForP implements P {
}

package io.graphml.realizers;

/**
 * The key under which the handler binds a ReaderBindingForV with the GraphML parser.
 */
interface v {
}

package io.graphml.realizers;

/**
 * The key under which the handler binds a ReaderBindingForX with the GraphML parser.
 */
interface x {
}

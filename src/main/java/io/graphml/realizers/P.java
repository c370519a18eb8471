package io.graphml.realizers;

/**
 * The key under which the handler binds a ReaderBindingForP with the GraphML parser.
 */
interface P {
}

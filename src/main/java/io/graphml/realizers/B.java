package io.graphml.realizers;

/**
 * The key under which the handler binds a ReaderBindingForB with the GraphML parser.
 */
interface B {
}

package io.graphml.realizers;

/**
 * The key under which the handler binds a ReaderBindingForO with the GraphML parser.
 */
interface o {
}

package io.graphml.realizers;

/**
 * The key under which the handler binds a ReaderBindingForIW with the GraphML parser.
 */
interface IW {
}

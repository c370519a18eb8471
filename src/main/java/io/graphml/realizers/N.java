package io.graphml.realizers;

/**
 * The key under which the handler binds a WriterBindingForN with the GraphML writer.
 */
interface N {
}

package io.graphml.realizers;

import I.I.d.input.GraphReader;

/**
 * Creates the nodes and edges of a graph context that has no GraphML context.
 */
class DefaultGraphReader extends GraphReader {
}

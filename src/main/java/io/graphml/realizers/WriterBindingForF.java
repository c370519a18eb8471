package io.graphml.realizers;

import I.I.d.d.F;

/**
 * The service the handler binds under {@link F} with the GraphML writer. Nothing in the files shows
 * what it provides, so it has no members.
 */
class WriterBindingForF implements F {
}

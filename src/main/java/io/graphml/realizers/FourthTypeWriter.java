package io.graphml.realizers;

import I.I.d.d.OutputHandler;

/**
 * One of the output handlers the handler registers. Nothing in the files shows the type it stands
 * for, so it has no members.
 */
class FourthTypeWriter implements OutputHandler {
}

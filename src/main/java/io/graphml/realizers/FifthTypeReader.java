package io.graphml.realizers;

import I.I.d.input.InputHandler;

/**
 * One of the input handlers the handler registers. Nothing in the files shows the type it stands
 * for, so it has no members.
 */
class FifthTypeReader implements InputHandler {
}

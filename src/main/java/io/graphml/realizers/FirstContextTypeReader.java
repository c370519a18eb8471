package io.graphml.realizers;

import I.I.d.input.InputHandler;

/**
 * One of the input handlers the handler registers with itself. Nothing in the files shows the type it
 * stands for, so it keeps nothing.
 */
class FirstContextTypeReader implements InputHandler {
  /**
   * The handler argument is not stored.
   */
  FirstContextTypeReader(GraphMLIOHandler handler) {
  }
}

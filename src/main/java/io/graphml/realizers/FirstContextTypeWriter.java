package io.graphml.realizers;

import I.I.d.d.OutputHandler;

/**
 * One of the output handlers the handler registers with itself. Nothing in the files shows the type it
 * stands for, so it keeps nothing.
 */
class FirstContextTypeWriter implements OutputHandler {
  /**
   * The handler argument is not stored.
   */
  FirstContextTypeWriter(GraphMLIOHandler handler) {
  }
}

package io.graphml.realizers;

/**
 * One of the data handlers the handler registers for both writing and reading. Nothing in the
 * files shows the data it stands for, so it holds none.
 */
class EighthDataHandler {
}

package io.graphml.realizers;

/**
 * One of the realizer serializers the handler registers. Nothing in the files shows the realizer
 * type it stands for, so it names none and no writer or reader picks it.
 */
class TwelfthRealizerSerializer extends RealizerSerializer {
}

package app.view;

/**
 * Something a realizer factory creates.
 */
class Realizer {
}

package app.view;

/**
 * A value that the view's rendering hint key accepts.
 */
class Hint {
}

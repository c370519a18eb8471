package app.view;

/**
 * The path calculator of the default context and of the default service map.
 */
class DefaultPathCalculator implements PathCalculator {
}

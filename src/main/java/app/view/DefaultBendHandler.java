package app.view;

/**
 * The bend handler of the default context and of the default service map.
 */
class DefaultBendHandler implements BendHandler {
}

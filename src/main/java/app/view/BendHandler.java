package app.view;

/**
 * The bend editing service of a view context, which every context needs; used as a type only.
 */
interface BendHandler {
}

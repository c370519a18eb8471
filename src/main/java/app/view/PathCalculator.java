package app.view;

/**
 * The edge path service of a view context, which every context needs; used as a type only.
 */
interface PathCalculator {
}

package app.view;

/**
 * The overlay service of a view context; handed in by the caller, used as a type only.
 */
interface Overlay {
}

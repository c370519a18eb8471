package app.view;

/**
 * The node layout service of a view context; handed in by the caller, used as a type only.
 */
interface NodeLayout {
}

package app.view;

/**
 * The node style service of a view context; handed in by the caller, used as a type only.
 */
interface NodeStyle {
}

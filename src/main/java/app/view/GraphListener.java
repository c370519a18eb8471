package app.view;

/**
 * The graph change service of a view context; handed in by the caller, used as a type only.
 */
interface GraphListener {
}

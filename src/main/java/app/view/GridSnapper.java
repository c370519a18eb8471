package app.view;

/**
 * The grid snapping service of a view context; handed in by the caller, used as a type only.
 */
interface GridSnapper {
}

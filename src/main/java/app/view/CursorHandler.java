package app.view;

/**
 * The cursor service of a view context; handed in by the caller, used as a type only.
 */
interface CursorHandler {
}

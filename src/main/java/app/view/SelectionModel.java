package app.view;

/**
 * The selection service of a view context; handed in by the caller, used as a type only.
 */
interface SelectionModel {
}

package app.view;

/**
 * The label painting service of a view context; handed in by the caller, used as a type only.
 */
interface LabelPainter {
}

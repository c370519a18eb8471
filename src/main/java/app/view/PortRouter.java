package app.view;

/**
 * The port placement service of a view context; handed in by the caller, used as a type only.
 */
interface PortRouter {
}

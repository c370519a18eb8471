package app.view;

/**
 * The edge routing service of a view context; handed in by the caller, used as a type only.
 */
interface EdgeRouter {
}

package app.view;

/**
 * Options of a hit test; handed on as a type only.
 */
class HitOptions {
}

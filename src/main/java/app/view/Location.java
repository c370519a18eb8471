package app.view;

/**
 * The place in a view at which a handler is attached; handed on as a type only.
 */
public class Location {
}

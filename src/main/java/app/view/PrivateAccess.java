package app.view;

/**
 * Tag argument of the constructors that only the package may call.
 */
class PrivateAccess {
}

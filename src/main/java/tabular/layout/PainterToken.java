package tabular.layout;

/**
 * Marker handed to the cell painter constructors, so that only this package creates them.
 */
final class PainterToken {
}

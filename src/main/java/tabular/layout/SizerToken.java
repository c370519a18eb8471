package tabular.layout;

/**
 * Marker handed to the table sizer constructor, so that only this package creates it.
 */
final class SizerToken {
}

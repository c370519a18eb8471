package app.layout.constraint;

/**
 * The owner of a NodeComparator.
 */
class DebugFlags {
}

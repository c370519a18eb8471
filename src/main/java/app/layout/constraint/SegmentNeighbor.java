package app.layout.constraint;

/**
 * A neighbour link of a Segment.
 */
class SegmentNeighbor {
}

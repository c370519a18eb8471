package layout.shuffle;

/**
 * One piece of the skyline that ShuffleLayouter packs against: the x-range [start, end) at the
 * height y.
 */
class Segment {
    int y;
    int start;
    /**
     * end is exclusive, so a piece with start equal to end covers no width.
     */
    int end;

    /** Creates a piece at the height y over [start, end). */
    Segment(int y, int start, int end) {
        this.y = y;
        this.start = start;
        this.end = end;
    }
}

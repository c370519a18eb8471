package app.layout.sameLayer;

/**
 * Maps a length to a corner radius: the length itself, kept between a least and a largest
 * radius.
 */
class Interpolator
{
    private final double min, max;

    Interpolator(double min, double max)
    {
        this.min = min;
        this.max = max;
    }

    /** Returns the radius for the length. */
    double get(double length)
    {
        // With min 5 and max 20: length 3 gives 5, 12 gives 12, and 30 gives 20.
        return Math.max(min, Math.min(max, length));
    }
}

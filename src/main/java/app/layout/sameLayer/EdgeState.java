package app.layout.sameLayer;

/**
 * State of an edge or of an edge end: 0 free, 1 fixed, 2 fixed at the other end.
 */
class EdgeState
{
    /** An edge whose ports must not move. */
    static final EdgeState FIXED = new EdgeState((byte) 1);

    private final byte value;

    /**
     * Only 0, 1 and 2 have a meaning; other bytes are accepted as given.
     */
    EdgeState(byte value)
    {
        this.value = value;
    }

    /** Returns the state code. */
    byte getValue()
    {
        return value;
    }
}

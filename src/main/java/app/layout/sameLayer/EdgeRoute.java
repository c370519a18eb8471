package app.layout.sameLayer;

/**
 * Route data of an edge: whether it runs within one layer, and the state of its end port
 * (1 or 2: the port is fixed).
 */
class EdgeRoute
{
    boolean sameLayer;
    /**
     * Each route has its own end state, starting at 0 (free).
     */
    EdgeState end = new EdgeState((byte) 0);

    /** Returns whether the edge runs within one layer. */
    boolean isSameLayer()
    {
        return sameLayer;
    }

    /** Returns the state of the edge's end port. */
    EdgeState getEnd()
    {
        return end;
    }
}

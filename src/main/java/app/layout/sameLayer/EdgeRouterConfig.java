package app.layout.sameLayer;

/**
 * Configuration of an edge router.
 */
public class EdgeRouterConfig
{
    /**
     * Recursive edge style 0.
     */
    public static final int STYLE_FIRST = 0;

    /**
     * Recursive edge style 1.
     */
    public static final int STYLE_SECOND = 1;

    /**
     * Recursive edge style 2.
     */
    public static final int STYLE_THIRD = 2;
    
    /**
     * All lengths and distances below are non-negative; the setters reject negative values with
     * IllegalArgumentException.
     */
    private RoutingStyle routingStyle;
    private double minFirstSegmentLength = 10.0;

    private double minLastSegmentLength = 15.0;

    private double minimumLength = 20.0;
    private double minimumEdgeLength = 20.0;

    private double minimumSlope = 0.2;

    private double minimumDistance = 10.0;
    
    private boolean symmetricRouting = false;

    private boolean fixedPorts = false;
    
    private int recursiveStyle = STYLE_FIRST;
    
    private boolean recursive = false;
    
    public EdgeRouterConfig()
    {
        // Edge style 2 is the default, so isOrthogonal is false for a new config.
        routingStyle = new RoutingStyle((byte) 2);
        applyDefaultStyle(false);
    }

    /**
     * Sets the minimum length for the first segment of the edge.
     * @param len non-negative minimum length of the first segment
     */
    public void setMinFirstSegmentLength(double len)
    {
        // Zero is allowed; only negative values are rejected.
        if (len < 0)
            throw new IllegalArgumentException("Minimum first segment length must be non-negative: " + len);
        this.minFirstSegmentLength = len;
    }

    /**
     * Returns the minimum length for the first segment of the edge
     */
    public double getMinFirstSegmentLength()
    {
        return this.minFirstSegmentLength;
    }

    /** Returns the minimum length of the first segment; the same as {@link #getMinFirstSegmentLength()}. */
    public double getSourceGap() { return getMinFirstSegmentLength(); }

    /**
     * Sets the minimum length for the last segment of the edge.
     * @param len non-negative minimum length of the last segment
     */
    public void setMinLastSegmentLength(double len)
    {
        if (len < 0)
            throw new IllegalArgumentException("Minimum last segment length must be non-negative: " + len);
        this.minLastSegmentLength = len;
    }

    /**
     * Returns the minimum length for the last segment of the edge
     */
    public double getMinLastSegmentLength()
    {
        return this.minLastSegmentLength;
    }

    /** Returns the minimum length of the last segment; the same as {@link #getMinLastSegmentLength()}. */
    public double getTargetGap() { return getMinLastSegmentLength(); }

    /**
     * Sets the minimum length.
     * @param len non-negative minimum length
     */
    public void setMinimumLength(double len)
    {
        if (len < 0)
            throw new IllegalArgumentException("Minimum length must be non-negative: " + len);
        this.minimumLength = len;
    }

    /**
     * Returns the minimum length.
     */
    public double getMinimumLength()
    {
        return this.minimumLength;
    }

    /** Returns the minimum length; the same as {@link #getMinimumLength()}. */
    public double getMinLength() { return getMinimumLength(); }

    /**
     * Sets the minimum distance.
     */
    public void setMinimumDistance(double dist)
    {
        if (dist < 0)
            throw new IllegalArgumentException("Minimum distance must be non-negative: " + dist);
        this.minimumDistance = dist;
    }

    /**
     * Returns the minimum distance.
     */
    public double getMinimumDistance()
    {
        return this.minimumDistance;
    }

    /** Returns the minimum distance; the same as {@link #getMinimumDistance()}. */
    public double getMinDistance() { return getMinimumDistance(); }

    /**
     * Sets the minimum slope.
     */
    public void setMinimumSlope(double slope)
    {
        if (slope < 0)
            throw new IllegalArgumentException("Negative minimum slope: " + slope);
        this.minimumSlope = slope;
    }

    /**
     * Returns the minimum slope.
     */
    public double getMinimumSlope()
    {
        return this.minimumSlope;
    }

    /**
     * Returns whether symmetric routing is enabled.
     */
    public boolean isSymmetricRouting()
    {
        return this.symmetricRouting;
    }

    /**
     * Specifies whether symmetric routing is enabled.
     */
    public void setSymmetricRouting(boolean symmetricRouting)
    {
        this.symmetricRouting = symmetricRouting;
    }

    /**
     * Returns whether ports are fixed.
     */
    public boolean isFixedPorts()
    {
        return this.fixedPorts;
    }

    /**
     * Specifies whether ports are fixed.
     */
    public void setFixedPorts(boolean fixedPorts)
    {
        this.fixedPorts = fixedPorts;
    }

    /**
     * Applies the default routing style.
     * @param isSpecial selects edge style 0 instead of 2
     */
    public void applyDefaultStyle(boolean isSpecial)
    {
        // isSpecial true selects style 0, which isOrthogonal reports as orthogonal; false selects
        // 2.
        int style = isSpecial ? 0 : 2;
        
        // Changes the current RoutingStyle object in place, which can be shared after copy or
        // setRoutingStyle.
        this.routingStyle.setEdgeStyle((byte) style);
        this.routingStyle.setSourceStyle((byte) 0);
        this.routingStyle.setTargetStyle((byte) 0);
        this.routingStyle.setGroupStyle((byte) 0);
        this.routingStyle.setLoopStyle((byte) 0);
    }

    /**
     * Returns true if the edge style of the routing style is 0.
     * @return true if edge is routed in orthogonal mode, false otherwise
     */
    public boolean isOrthogonal()
    {
        return this.routingStyle.getEdgeStyle() == 0;
    }

    /**
     * Returns the current routing style.
     */
    public RoutingStyle getRoutingStyle()
    {
        return this.routingStyle;
    }

    /**
     * Sets the routing style.
     * @param rStyle routing style to set
     */
    public void setRoutingStyle(RoutingStyle rStyle)
    {
        // Null is rejected so isOrthogonal and applyDefaultStyle can dereference the style without
        // checks.
        if (rStyle == null)
            throw new IllegalArgumentException("Routing style must not be null");
        this.routingStyle = rStyle;
    }

    /**
     * Returns the minimum edge length.
     */
    public double getMinimumEdgeLength()
    {
        return this.minimumEdgeLength;
    }

    /**
     * Sets the minimum edge length.
     * @param len non-negative minimum length of each edge
     */
    public void setMinimumEdgeLength(double len)
    {
        if (len < 0)
            throw new IllegalArgumentException("Minimum length must be non-negative: " + len);
        this.minimumEdgeLength = len;
    }
    
    /**
     * Returns a new configuration with the settings of this one, except the recursive flag.
     */
    public EdgeRouterConfig copy() {
        // The constructor creates a new RoutingStyle, but setRoutingStyle below replaces it with
        // this config's instance, so both configs share one RoutingStyle.
        EdgeRouterConfig r = new EdgeRouterConfig();

        r.setRoutingStyle(this.getRoutingStyle());
        r.setMinimumDistance(this.getMinimumDistance());
        r.setMinimumLength(this.getMinimumLength());
        r.setMinimumSlope(this.getMinimumSlope());
        r.setMinimumEdgeLength(this.getMinimumEdgeLength());
        r.setMinFirstSegmentLength(this.getMinFirstSegmentLength());
        r.setMinLastSegmentLength(this.getMinLastSegmentLength());
        r.setSymmetricRouting(this.isSymmetricRouting());
        r.setFixedPorts(this.isFixedPorts());
        // recursive is not copied; the copy keeps false from its initializer.
        r.setRecursiveStyle(this.getRecursiveStyle());

        return r;
    }

    /**
     * Returns the style used for recursive edges.
     */
    public int getRecursiveStyle()
    {
        return recursiveStyle;
    }

    /**
     * Sets the style used for recursive edges.
     * @param style one of {@link #STYLE_FIRST}, {@link #STYLE_SECOND}, {@link #STYLE_THIRD}
     */
    public void setRecursiveStyle(int style)
    {
        // Only the three style constants are accepted; any other value throws and leaves the style
        // unchanged.
        switch (style)
        {
        case STYLE_FIRST:
        case STYLE_SECOND:
        case STYLE_THIRD:
            recursiveStyle = style;
            break;
        default:
            throw new IllegalArgumentException("Unknown recursive edge style: " + style);          
        }
    }

    /**
     * Returns whether recursive edges are routed.
     */
    public boolean isRecursive()
    {
        return recursive;
    }

    /**
     * Sets whether the router will route recursive edges.
     * @param r specifies whether the router will route recursive edges
     */
    public void setRecursive(boolean r)
    {
        this.recursive = r;
    }

}

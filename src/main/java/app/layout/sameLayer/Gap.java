package app.layout.sameLayer;

/**
 * A gap between layers measured in grid steps; nodes and group nodes carry one.
 */
class Gap
{
    private final int value;

    /**
     * GridSpacing.get shares one instance per step count, which the final value allows.
     */
    Gap(int value)
    {
        this.value = value;
    }

    /** Returns the number of grid steps. */
    int getValue()
    {
        return value;
    }
}

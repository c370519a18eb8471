package app.layout.sameLayer;

import java.util.Comparator;

/**
 * Edge comparator whose ordering can be replaced by the one of an {@link EdgeComparatorInfo}.
 */
class ConfigurableComparator implements Comparator
{
    private final Comparator comparator;
    /**
     * Null until setComparatorInfo is called.
     */
    private EdgeComparatorInfo info;

    ConfigurableComparator(Comparator comparator)
    {
        this.comparator = comparator;
    }

    /** Returns the comparator given at construction. */
    Comparator getComparator()
    {
        return comparator;
    }

    /** Sets the info whose comparator is used from now on. */
    void setComparatorInfo(EdgeComparatorInfo info)
    {
        this.info = info;
    }

    /** Compares with the info's comparator if one is set, else with the own one. */
    public int compare(Object a, Object b)
    {
        // Once an info is set, the constructor's comparator is bypassed. Setting null brings it
        // back.
        return info == null ? comparator.compare(a, b) : info.comparator.compare(a, b);
    }
}

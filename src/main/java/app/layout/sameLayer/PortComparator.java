package app.layout.sameLayer;

import java.util.Comparator;

/**
 * The configurable comparator for the edges at target ports.
 */
class PortComparator extends ConfigurableComparator
{
    PortComparator(Comparator comparator)
    {
        super(comparator);
    }
}

package app.layout.sameLayer;

import app.util.DoubleComparator;
import java.util.Comparator;

/**
 * Orders segment candidates by their weight.
 */
class SegmentComparator implements Comparator
{
    private final SegmentRouting placer;

    SegmentComparator(SegmentRouting placer)
    {
        this.placer = placer;
    }

    /**
     * Compares the weights of two segment candidates.
     */
    public int compare(Object o1, Object o2)
    {
        // Same reference returns 0 without the cast, so non-candidates are accepted only when
        // identical.
        if (o1 == o2)
            return 0;

        SegmentCandidate s1 = (SegmentCandidate) o1;
        SegmentCandidate s2 = (SegmentCandidate) o2;

        // Equal weights compare as 0, so the order of equal candidates is left to the sort.
        return DoubleComparator.compare(s1.weight, s2.weight);
    }
}

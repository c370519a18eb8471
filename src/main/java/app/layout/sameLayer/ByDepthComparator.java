package app.layout.sameLayer;

import app.reflect.Node2;
import app.util.DoubleComparator;
import java.util.Comparator;

/** Compares nodes by their layer. */
class ByDepthComparator implements Comparator {
    /** Instance whose layout data is used. */
    private final ColorRealizerType outer;

    /**
     * Creates a new instance of ByDepthComparator
     * @param outer the instance whose layout data is used
     */
    ByDepthComparator(final ColorRealizerType outer) {
        this.outer = outer;
    }

    /**
     * Compares layer numbers only, so two nodes in the same layer compare equal. The layout map is
     * fetched from outer on every call.
     */
    public int compare(final Object o1, final Object o2) {
        return DoubleComparator.compare(ColorRealizerType.getLayoutMap(outer).getNodeLayout((Node2)o1).getLayer(),
                ColorRealizerType.getLayoutMap(outer).getNodeLayout((Node2)o2).getLayer());
    }
}

// Stand-in for the graph library the code was written against.
package app.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Comparison and sorting helpers for layout values.
 */
public class DoubleComparator {
    /** Returns -1, 0 or 1 as a is less than, equal to or greater than b. */
    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    /** Sorts the array in place with the comparator; equal items keep their order. */
    public static void sort(Object[] items, Comparator c) {
        Arrays.sort(items, c);
    }
}

// Stand-in for the graph library the code was written against.
package graph.sort;

import app.reflect.EdgeSegments;
import app.reflect.ListCell;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts the elements of a list in place.
 */
public class Sorter {
    /** Sorts the list's elements with the comparator; the cells stay, their elements move. */
    public static void sort(EdgeSegments list, Comparator c) {
        Object[] items = list.toArray();
        Arrays.sort(items, c);
        int i = 0;
        for (ListCell cell = list.firstCell(); cell != null; cell = cell.succ())
            cell.setInfo(items[i++]);
    }
}

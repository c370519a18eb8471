// Stand-in for the graph library the code was written against.
package app.util;

/**
 * Marks a comparator that defines an order.
 */
public interface Ordered {
}

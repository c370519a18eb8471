// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * An item that the Sorter sweep pairs with the other items whose areas meet its own.
 */
public interface Candidate extends Element {
    /** The area the item covers. */
    Box2 getArea();
}

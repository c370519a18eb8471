// Stand-in for the graph library the code was written against.
package I.z;

/**
 * The library's type of a realizer, the visual form of a graph element; the view's Diagram is one.
 */
public interface GraphObject {
}

// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * A map from nodes to values of any type.
 */
public interface NodeMap extends BoolMap {
}

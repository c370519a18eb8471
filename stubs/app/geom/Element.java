// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * An item of a sweep; every Candidate is one.
 */
public interface Element {
}

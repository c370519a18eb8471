// Stand-in for the graph library the code was written against.
package I.I.d.d;

/**
 * A service that the GraphML writer finds under its binding.
 */
public interface F {
}

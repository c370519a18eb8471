// Stand-in for the graph library the code was written against.
package I.I.d.d;

/**
 * The service that writes a graph's model; the GraphML writer finds it under its binding.
 */
public interface m {
}

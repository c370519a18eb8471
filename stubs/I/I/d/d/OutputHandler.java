// Stand-in for the graph library the code was written against.
package I.I.d.d;

/**
 * A handler for one kind of output data, registered with the GraphML handler.
 */
public interface OutputHandler {
}

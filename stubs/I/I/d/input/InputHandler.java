// Stand-in for the graph library the code was written against.
package I.I.d.input;

/**
 * A handler for one kind of input data, registered with the GraphML handler.
 */
public interface InputHandler {
}

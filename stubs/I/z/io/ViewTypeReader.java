// Stand-in for the graph library the code was written against.
package I.z.io;

import I.I.d.input.InputHandler;

/**
 * Reads one kind of view data.
 */
public class ViewTypeReader implements InputHandler {
}

// Stand-in for the graph library the code was written against.
package I.z;

import I.I.d.d.OutputHandler;
import I.I.d.input.InputHandler;

/**
 * A handler for one kind of view data, both read and written.
 */
public class ThirdViewTypeHandler implements InputHandler, OutputHandler {
}

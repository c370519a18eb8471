// Stand-in for the graph library the code was written against.
package I.z.io;

import I.I.d.d.OutputHandler;

/**
 * Writes one kind of view data.
 */
public class ViewTypeWriter implements OutputHandler {
}

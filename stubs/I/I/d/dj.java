// Stand-in for the graph library the code was written against.
package I.I.d;

import I.I.d.d.WriteContext;
import I.I.d.input.ReadContext;

/**
 * Maps names between the form used in a graph and the form written to GraphML.
 */
public interface dj {
    /** The name to write for the given internal name. */
    String resolveOutputName(String name, WriteContext context);

    /** The internal name for the given name read from a file. */
    String resolveInputName(String name, ReadContext context);
}

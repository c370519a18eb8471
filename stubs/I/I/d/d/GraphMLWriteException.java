// Stand-in for the graph library the code was written against.
package I.I.d.d;

import java.io.IOException;

/**
 * Tells that a graph could not be written as GraphML.
 */
public class GraphMLWriteException extends IOException {
    public GraphMLWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}

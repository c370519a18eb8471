// Stand-in for the graph library the code was written against.
package I.I.d.input;

import java.io.IOException;

/**
 * Tells that a GraphML document could not be read into a graph.
 */
public class GraphMLParseException extends IOException {
    public GraphMLParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the graph library the code was written against.
package I.I.d.input;

import org.w3c.dom.Element;

/**
 * Reads what it knows from the GraphML element of one node or edge into the graph.
 */
public interface ElementReader {
    /** Reads the data of the node or edge from its element, or nothing when this reader knows none of it. */
    void readElement(Object element, Element xml, ReadContext context) throws GraphMLParseException;
}

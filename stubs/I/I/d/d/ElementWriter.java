// Stand-in for the graph library the code was written against.
package I.I.d.d;

/**
 * Writes what it holds for one node or edge into that element's GraphML element.
 */
public interface ElementWriter {
    /** Writes the data of the node or edge, or nothing when this writer holds none for it. */
    void writeElement(Object element, XmlWriter writer, WriteContext context) throws GraphMLWriteException;
}

// Stand-in for the graph library the code was written against.
package I.I.d.d;

import java.io.OutputStream;
import java.util.LinkedList;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes XML elements, attributes and text to a stream. Each element is written without a prefix;
 * it declares its namespace as the default one when that differs from the namespace in scope.
 */
public class XmlWriter {
    private final XMLStreamWriter out;
    /** The default namespace of each open element, innermost first. */
    private final LinkedList scopes = new LinkedList();
    private String lastNamespace = "";

    /** Starts a UTF-8 document on the stream. */
    public XmlWriter(OutputStream stream) throws GraphMLWriteException {
        try {
            out = XMLOutputFactory.newInstance().createXMLStreamWriter(stream, "UTF-8");
            out.writeStartDocument("UTF-8", "1.0");
        } catch (XMLStreamException ex) {
            throw new GraphMLWriteException(ex.getMessage(), ex);
        }
    }

    /** Opens an element with the given local name in the given namespace (null for none). */
    public XmlWriter writeStartElement(String localName, String namespaceURI) throws GraphMLWriteException {
        String ns = namespaceURI == null ? "" : namespaceURI;
        try {
            out.writeStartElement(localName);
            if (!ns.equals(scopes.isEmpty() ? "" : scopes.getFirst()))
                out.writeDefaultNamespace(ns);
        } catch (XMLStreamException ex) {
            throw new GraphMLWriteException(ex.getMessage(), ex);
        }
        scopes.addFirst(ns);
        lastNamespace = ns;
        return this;
    }

    /** The namespace of the element that was opened last, so that siblings can join it. */
    public String getNamespaceURI() {
        return lastNamespace;
    }

    /** Writes an attribute of the open element. */
    public XmlWriter writeAttribute(String name, String value) throws GraphMLWriteException {
        try {
            out.writeAttribute(name, value);
        } catch (XMLStreamException ex) {
            throw new GraphMLWriteException(ex.getMessage(), ex);
        }
        return this;
    }

    /** Writes a boolean attribute as "true" or "false". */
    public XmlWriter writeBooleanAttribute(String name, boolean value) throws GraphMLWriteException {
        return writeAttribute(name, String.valueOf(value));
    }

    /** Writes a double attribute in the form Double.parseDouble reads back. */
    public XmlWriter writeDoubleAttribute(String name, double value) throws GraphMLWriteException {
        return writeAttribute(name, Double.toString(value));
    }

    /** Closes the innermost open element. */
    public void writeEndElement() throws GraphMLWriteException {
        try {
            out.writeEndElement();
        } catch (XMLStreamException ex) {
            throw new GraphMLWriteException(ex.getMessage(), ex);
        }
        scopes.removeFirst();
    }

    /** Ends the document and flushes it to the stream. */
    public void close() throws GraphMLWriteException {
        try {
            out.writeEndDocument();
            out.flush();
        } catch (XMLStreamException ex) {
            throw new GraphMLWriteException(ex.getMessage(), ex);
        }
    }
}

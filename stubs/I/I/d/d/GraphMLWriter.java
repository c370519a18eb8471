// Stand-in for the graph library the code was written against.
package I.I.d.d;

import I.I.d.ListenerList;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes a graph as GraphML: a node element per node and an edge element per edge, each filled
 * by the registered element writers.
 */
public class GraphMLWriter extends WriteContext {
    /** The GraphML namespace. */
    public static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
    private final ArrayList elementWriters = new ArrayList();
    private final ArrayList dataHandlers = new ArrayList();
    private final ListenerList writeEvents = new ListenerList();

    /** A writer for the given graph. */
    public GraphMLWriter(Graph graph) {
        super(graph);
    }

    /** Adds a writer that fills node and edge elements; writers run in the order added. */
    public void addElementWriter(ElementWriter writer) {
        elementWriters.add(writer);
    }

    /** Registers a handler for attribute data. */
    public void addDataHandler(Object handler) {
        dataHandlers.add(handler);
    }

    /** The listeners of this write's events. */
    public ListenerList getWriteEvents() {
        return writeEvents;
    }

    /**
     * Writes the graph to the stream; nodes are named n0, n1... and edges e0, e1... by index. The
     * node key "graphics", which the node writers' data elements use, is declared first.
     */
    public void write(OutputStream stream) throws GraphMLWriteException {
        XmlWriter xml = new XmlWriter(stream);
        xml.writeStartElement("graphml", GRAPHML_NS);
        xml.writeStartElement("key", GRAPHML_NS).writeAttribute("id", "graphics").writeAttribute("for", "node");
        xml.writeEndElement();
        xml.writeStartElement("graph", GRAPHML_NS).writeAttribute("id", "G").writeAttribute("edgedefault", "directed");
        for (NodeCursor nc = getGraph().nodes(); nc.ok(); nc.next()) {
            Node n = nc.node();
            xml.writeStartElement("node", GRAPHML_NS).writeAttribute("id", "n" + n.index());
            writeElement(n, xml);
        }
        for (EdgeCursor ec = getGraph().edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            xml.writeStartElement("edge", GRAPHML_NS).writeAttribute("id", "e" + e.index())
                .writeAttribute("source", "n" + e.source().index()).writeAttribute("target", "n" + e.target().index());
            writeElement(e, xml);
        }
        xml.writeEndElement();
        xml.writeEndElement();
        xml.close();
    }

    /** Lets every element writer fill the open element of the node or edge, then closes it. */
    private void writeElement(Object element, XmlWriter xml) throws GraphMLWriteException {
        for (int i = 0; i < elementWriters.size(); i++)
            ((ElementWriter) elementWriters.get(i)).writeElement(element, xml, this);
        xml.writeEndElement();
    }
}

// Stand-in for the graph library the code was written against.
package I.I.d.input;

import I.I.d.ListenerList;
import app.reflect.Graph;
import app.reflect.Node;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a GraphML document into a graph: nodes first, then the edges between them, each element
 * handed to the registered element readers.
 */
public class GraphMLParser extends ReadContext {
    /** The GraphML namespace. */
    public static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
    private final ArrayList elementReaders = new ArrayList();
    private final ArrayList dataHandlers = new ArrayList();
    private final ListenerList parseEvents = new ListenerList();

    /** A parser that fills the given graph. */
    public GraphMLParser(Graph graph) {
        super(graph);
    }

    /** Adds a reader for node and edge elements; readers run in the order added. */
    public void addElementReader(ElementReader reader) {
        elementReaders.add(reader);
    }

    /** Registers a handler for attribute data. */
    public void addDataHandler(Object handler) {
        dataHandlers.add(handler);
    }

    /** The listeners of this read's events. */
    public ListenerList getParseEvents() {
        return parseEvents;
    }

    /** Parses the stream and creates its nodes and edges through the graph reader. */
    public void parse(InputStream stream, GraphReader reader) throws IOException {
        Element graphElement;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            graphElement = (Element) f.newDocumentBuilder().parse(stream).getElementsByTagNameNS(GRAPHML_NS, "graph").item(0);
        } catch (ParserConfigurationException ex) {
            throw new GraphMLParseException(ex.getMessage(), ex);
        } catch (SAXException ex) {
            throw new GraphMLParseException(ex.getMessage(), ex);
        }
        if (graphElement == null)
            throw new GraphMLParseException("no graph element", null);
        HashMap nodes = new HashMap();
        NodeList children = graphElement.getChildNodes();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < children.getLength(); i++) {
                if (!(children.item(i) instanceof Element) || !GRAPHML_NS.equals(children.item(i).getNamespaceURI()))
                    continue;
                Element el = (Element) children.item(i);
                Object created = null;
                if (pass == 0 && "node".equals(el.getLocalName())) {
                    created = reader.createNode(getGraph());
                    nodes.put(el.getAttribute("id"), created);
                } else if (pass == 1 && "edge".equals(el.getLocalName())) {
                    Node s = (Node) nodes.get(el.getAttribute("source"));
                    Node t = (Node) nodes.get(el.getAttribute("target"));
                    if (s == null || t == null)
                        throw new GraphMLParseException("edge with an unknown end: " + el.getAttribute("id"), null);
                    created = reader.createEdge(getGraph(), s, t);
                }
                for (int r = 0; created != null && r < elementReaders.size(); r++)
                    ((ElementReader) elementReaders.get(r)).readElement(created, el, this);
            }
        }
    }
}

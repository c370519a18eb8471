// Stand-in for the graph library the code was written against.
package I.I.d;

import I.I.d.d.GraphMLWriter;
import I.I.d.d.OutputHandler;
import I.I.d.input.GraphMLParser;
import I.I.d.input.GraphReader;
import I.I.d.input.InputHandler;
import app.reflect.Graph;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes graphs as GraphML and reads them back. Each write and read sets up its writer or parser
 * through the protected hooks, which subclasses extend.
 */
public class GraphMLHandlerBase {
    private final ArrayList inputHandlers = new ArrayList();
    private final ArrayList outputHandlers = new ArrayList();

    /** Registers an input handler after the others. */
    public void addInputHandler(InputHandler handler) {
        inputHandlers.add(handler);
    }

    /** Registers an output handler after the others. */
    public void addOutputHandler(OutputHandler handler) {
        outputHandlers.add(handler);
    }

    /** The input handlers in the order they were registered. */
    public List getInputHandlers() {
        return inputHandlers;
    }

    /** The output handlers in the order they were registered. */
    public List getOutputHandlers() {
        return outputHandlers;
    }

    /** Writes the graph as GraphML to the stream. */
    public void write(Graph graph, OutputStream stream) throws IOException {
        GraphMLWriter writer = new GraphMLWriter(graph);
        setWriterDefaults(graph, writer);
        addWriterSerializers(graph, writer);
        addWriterRealizers(graph, writer);
        addWriterHandlers(graph, writer);
        addWriterBindings(graph, writer);
        writer.write(stream);
    }

    /** Reads the GraphML document on the stream into the graph. */
    public void read(Graph graph, InputStream stream) throws IOException {
        GraphMLParser parser = new GraphMLParser(graph);
        setReaderDefaults(graph, parser);
        addReaderRealizers(graph, parser);
        addReaderDataHandlers(graph, parser);
        addReaderBindings(graph, parser);
        addReaderListeners(graph, parser);
        parser.parse(stream, createReader(parser, graph));
    }

    /** Sets the writer's properties; the base sets none. */
    protected void setWriterDefaults(Graph graph, GraphMLWriter writer) {
    }

    /** Binds the writer's serializing services; the base binds none. */
    protected void addWriterSerializers(Graph graph, GraphMLWriter writer) {
    }

    /** Adds the writer's element writers; the base adds none. */
    protected void addWriterRealizers(Graph graph, GraphMLWriter writer) {
    }

    /** Adds the writer's data handlers; the base adds none. */
    protected void addWriterHandlers(Graph graph, GraphMLWriter writer) {
    }

    /** Adds the writer's other bindings and listeners; the base adds none. */
    protected void addWriterBindings(Graph graph, GraphMLWriter writer) {
    }

    /** Sets the parser's properties; the base sets none. */
    protected void setReaderDefaults(Graph graph, GraphMLParser parser) {
    }

    /** Adds the parser's element readers; the base adds none. */
    protected void addReaderRealizers(Graph graph, GraphMLParser parser) {
    }

    /** Adds the parser's data handlers; the base adds none. */
    protected void addReaderDataHandlers(Graph graph, GraphMLParser parser) {
    }

    /** Binds the parser's services; the base binds none. */
    protected void addReaderBindings(Graph graph, GraphMLParser parser) {
    }

    /** Adds the parser's listeners; the base adds none. */
    protected void addReaderListeners(Graph graph, GraphMLParser parser) {
    }

    /** The reader that creates the nodes and edges of the graph. */
    protected GraphReader createReader(GraphMLParser parser, Graph graph) {
        return new GraphReader();
    }
}

/*
 * Checks the GraphML handler from both ends. One side is the serializer, deserializer, input
 * handler and output handler lists a new handler holds, and how they change. The other is round
 * trips through write and read helpers over in-memory UTF-8 streams. The round trips build
 * GraphContext graphs with plain and group realizers, read the text into a fresh graph and compare
 * node order, edges, labels, geometry and group state. Further tests cover name mapping, reader
 * bindings, the choice of reader and model serializer by graph type, and realizers no serializer
 * handles.
 */
package io.graphml.realizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import I.I.d.input.GraphMLParser;
import I.z.FirstViewTypeHandler;
import I.z.SecondViewTypeHandler;
import I.z.ThirdViewTypeHandler;
import I.z.I.GraphMLContext;
import I.z.io.ViewTypeReader;
import I.z.io.ViewTypeWriter;
import app.geom.Insets;
import app.reflect.Graph;
import app.reflect.Node;
import app.view.Diagram;
import app.view.GraphContext;
import app.view.PickEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;

/**
 * Tests the GraphML handler: its set-up, its serializer list, writing and reading graphs with
 * node and group realizers, and name mapping.
 */
public class GraphMLIOHandlerTest
{
  /** Writes the graph with a new handler and returns the GraphML text. */
  private static String write(Graph graph) throws Exception
  {
    // Each call uses a new handler, so every write or read starts from the handler's default
    // lists.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GraphMLIOHandler().write(graph, out);
    // Decodes as UTF-8, the charset read uses for its bytes.
    return out.toString("UTF-8");
  }

  /** Reads the GraphML text into the graph with a new handler. */
  private static void read(Graph graph, String text) throws Exception
  {
    new GraphMLIOHandler().read(graph, new ByteArrayInputStream(text.getBytes("UTF-8")));
  }

  /** Asserts that the list holds objects of exactly these classes, in this order. */
  private static void assertClasses(Class[] expected, List list)
  {
    assertEquals(expected.length, list.size());
    for (int i = 0; i < expected.length; i++)
    {
      // assertSame on runtime classes means a subclass of the expected class fails.
      assertSame("entry " + i, expected[i], list.get(i).getClass());
    }
  }

  /** Returns a group realizer with the given state. */
  private static I.z.I.x group(boolean closed, Insets insets, Insets border)
  {
    // The open size is 120 × 90 and the closed size 50 × 40. Auto-resize is on only for an open
    // group.
    I.z.I.x group = new I.z.I.x();
    group.setWidth(120);
    group.setHeight(90);
    group.setAutoResize(!closed);
    group.setClosedWidth(50);
    group.setClosedHeight(40);
    group.setInsets(insets);
    group.setBorderInsets(border);
    // setClosed comes after the sizes and insets, and the read-back checks expect a closed group
    // to report 50 × 40 as its width and height.
    group.setClosed(closed);
    return group;
  }

  @Test
  public void newHandlerRegistersSerializersAndHandlersInCodeOrder()
  {
    GraphMLIOHandler h = new GraphMLIOHandler();
    // The serializers run from Twelfth down to First with the two generic ones between, 14 in all,
    // which the next test counts from.
    assertClasses(new Class[] {TwelfthRealizerSerializer.class, EleventhRealizerSerializer.class,
        TenthRealizerSerializer.class, NinthRealizerSerializer.class, EighthRealizerSerializer.class,
        SeventhRealizerSerializer.class, SixthRealizerSerializer.class, FifthRealizerSerializer.class,
        FourthRealizerSerializer.class, ThirdRealizerSerializer.class, GenericNodeSerializer.class,
        SecondRealizerSerializer.class, GenericGroupNodeSerializer.class, FirstRealizerSerializer.class},
        GraphMLIOHandler.getSerializers(h));
    // A new handler registers no deserializers.
    assertTrue(GraphMLIOHandler.getDeserializers(h).isEmpty());
    // The input and output lists mirror each other: the same view type handlers at the same
    // positions, with each reader matched by its writer.
    assertClasses(new Class[] {FirstViewTypeHandler.class, FirstTypeReader.class, SecondTypeReader.class,
        ThirdTypeReader.class, FourthTypeReader.class, FifthTypeReader.class, SixthTypeReader.class,
        SeventhTypeReader.class, ViewTypeReader.class, SecondViewTypeHandler.class, ThirdViewTypeHandler.class,
        FirstContextTypeReader.class, SecondContextTypeReader.class, ThirdContextTypeReader.class,
        FourthContextTypeReader.class}, h.getInputHandlers());
    assertClasses(new Class[] {FirstViewTypeHandler.class, FirstTypeWriter.class, SecondTypeWriter.class,
        ThirdTypeWriter.class, FourthTypeWriter.class, FifthTypeWriter.class, SixthTypeWriter.class,
        SeventhTypeWriter.class, ViewTypeWriter.class, SecondViewTypeHandler.class, ThirdViewTypeHandler.class,
        FirstContextTypeWriter.class, SecondContextTypeWriter.class, ThirdContextTypeWriter.class,
        FourthContextTypeWriter.class}, h.getOutputHandlers());
  }

  @Test
  public void serializersAndDeserializersAreAddedFirstAndRemovedWithChecks()
  {
    GraphMLIOHandler h = new GraphMLIOHandler();
    List serializers = GraphMLIOHandler.getSerializers(h);
    List deserializers = GraphMLIOHandler.getDeserializers(h);
    try
    {
      // Both adders reject null, but only the deserializer's message is checked.
      h.addSerializer(null);
      fail();
    }
    catch (IllegalArgumentException expected)
    {
    }
    try
    {
      h.addDeserializer(null);
      fail();
    }
    catch (IllegalArgumentException expected)
    {
      assertEquals("deserializer may not be null", expected.getMessage());
    }
    RealizerSerializer s = new GenericGroupNodeSerializer();
    h.addSerializer(s);
    h.addDeserializer(s);
    // New entries go to the front. The lists fetched before adding see the change, so they are the
    // handler's own lists.
    assertSame(s, serializers.get(0));
    assertSame(s, deserializers.get(0));
    assertEquals(15, serializers.size());
    h.removeSerializer(s);
    h.removeDeserializer(s);
    // A second removal must pass silently, leaving 14 serializers and no deserializers.
    h.removeSerializer(s);
    h.removeDeserializer(s);
    assertEquals(14, serializers.size());
    assertFalse(serializers.contains(s));
    assertTrue(deserializers.isEmpty());
  }

  @Test
  public void graphContextIsWrittenAndReadBackWithGeometryAndGroupState() throws Exception
  {
    GraphContext g = new GraphContext();
    Node plain = g.createNode();
    Node open = g.createNode();
    Node closed = g.createNode();
    g.createEdge(plain, open);
    g.createEdge(closed, plain);
    g.getRealizer(plain).setFrame(10, 20, 35, 45);
    // The read-back checks expect the plain realizer to carry two labels after these two
    // constructions.
    new PickEvent(g.getRealizer(plain), null, null);
    new PickEvent(g.getRealizer(plain), null, null);
    g.setRealizer(open, group(false, new Insets(1, 2, 3, 4), new Insets(5, 6, 7, 8)));
    g.setRealizer(closed, group(true, new Insets(0, 0, 0, 0), new Insets(9, 9, 9, 9)));

    String text = write(g);
    assertTrue(text, text.indexOf("<GenericNode") > 0);
    // The expected text needs closed, closedHeight and closedWidth written side by side in that
    // order for each group.
    assertTrue(text, text.indexOf("closed=\"false\" closedHeight=\"40.0\" closedWidth=\"50.0\"") > 0);
    assertTrue(text, text.indexOf("closed=\"true\" closedHeight=\"40.0\" closedWidth=\"50.0\"") > 0);

    GraphContext back = new GraphContext();
    read(back, text);
    assertEquals(3, back.nodeCount());
    assertEquals(2, back.edgeCount());
    Node[] n = new Node[3];
    // Placing nodes by index lets the edge checks confirm order: open's incoming edge comes from
    // plain, and plain's from closed.
    for (app.reflect.NodeCursor c = back.nodes(); c.ok(); c.next())
    {
      n[c.node().index()] = c.node();
    }
    assertSame(n[0], n[1].firstInEdge().source());
    assertSame(n[2], n[0].firstInEdge().source());
    Diagram p = back.getRealizer(n[0]);
    // The exact class must be Diagram, not a subclass.
    assertSame(Diagram.class, p.getClass());
    assertEquals(2, p.labelCount());
    assertSame(p, p.getLabel(1).getOwner());
    assertEquals(10, p.getX(), 0);
    assertEquals(20, p.getY(), 0);
    assertEquals(35, p.getWidth(), 0);
    assertEquals(45, p.getHeight(), 0);

    I.z.I.x o = (I.z.I.x) back.getRealizer(n[1]);
    assertFalse(o.isClosed());
    assertTrue(o.isAutoResize());
    assertEquals(120, o.getWidth(), 0);
    assertEquals(50, o.getClosedWidth(), 0);
    assertEquals(40, o.getClosedHeight(), 0);
    // Insets take top, left, bottom, right, so (1, 2, 3, 4) reads back left 2 and right 4, and
    // border (5, 6, 7, 8) gives bottom 7.
    assertEquals(2, o.getInsets().left, 0);
    assertEquals(4, o.getInsets().right, 0);
    assertEquals(7, o.getBorderInsets().bottom, 0);

    I.z.I.x c = (I.z.I.x) back.getRealizer(n[2]);
    assertTrue(c.isClosed());
    assertFalse(c.isAutoResize());
    // A closed group reads back with its closed size as width and height, while the open one keeps
    // width 120.
    assertEquals(50, c.getWidth(), 0);
    assertEquals(40, c.getHeight(), 0);
    assertEquals(9, c.getBorderInsets().top, 0);
  }

  @Test
  public void namesMappedOutAreMappedBackToThemselves()
  {
    NameResolver resolver = new NameResolver();
    String name = "a.b$Inner_1";
    // A name containing '$' maps to one without it, and mapping back restores it exactly. Names
    // with nothing to map pass through unchanged both ways.
    String external = resolver.resolveOutputName(name, null);
    assertEquals(-1, external.indexOf('$'));
    assertEquals(name, resolver.resolveInputName(external, null));
    assertEquals("GenericNode", resolver.resolveOutputName("GenericNode", null));
    assertEquals("my_name", resolver.resolveInputName("my_name", null));
  }

  @Test
  public void underscoreNameThatIsNoEscapeIsSkippedLikeAnUnknownRealizer() throws Exception
  {
    GraphContext back = new GraphContext();
    // Shape_Node contains an underscore but maps to no known realizer, so the node gets the
    // default realizer, 30 wide.
    read(back, "<graphml xmlns=\"" + GraphMLParser.GRAPHML_NS + "\"><graph id=\"G\"><node id=\"n0\">"
        + "<data key=\"graphics\"><Shape_Node/></data></node></graph></graphml>");
    assertEquals(1, back.nodeCount());
    assertEquals(30, back.getRealizer(back.nodes().node()).getWidth(), 0);
  }

  @Test
  public void writtenFileDeclaresTheGraphicsKeyBeforeTheGraph() throws Exception
  {
    GraphContext g = new GraphContext();
    g.createNode();
    String text = write(g);
    // The node graphics key must appear after position 0 and before the first graph element.
    int key = text.indexOf("<key id=\"graphics\" for=\"node\"");
    assertTrue(text, key > 0 && key < text.indexOf("<graph "));
  }

  @Test
  public void bindingKeysAreThisPackagesTypes()
  {
    GraphContext g = new GraphContext();
    GraphMLParser parser = new GraphMLParser(g);
    new GraphMLIOHandler().addReaderBindings(g, parser);
    // Bindings are keyed by this package's x, not I.z.I.x, and the I.I.d.dj lookup gives the
    // NameResolver.
    assertTrue(parser.lookup(x.class) instanceof ReaderBindingForX);
    assertNull(parser.lookup(I.z.I.x.class));
    assertTrue(parser.lookup(I.I.d.dj.class) instanceof NameResolver);
  }

  @Test
  public void plainGraphKeepsNodesAndEdgesAndGetsTheBaseReader() throws Exception
  {
    Graph g = new Graph();
    g.createEdge(g.createNode(), g.createNode());
    String text = write(g);
    // A plain Graph writes no data elements, yet its nodes and edges survive the round trip.
    assertEquals(-1, text.indexOf("<data"));
    Graph back = new Graph();
    read(back, text);
    assertEquals(2, back.nodeCount());
    assertEquals(1, back.edgeCount());

    GraphMLIOHandler h = new GraphMLIOHandler();
    GraphContext context = new GraphContext();
    // A plain Graph gets exactly the base GraphReader and no model serializer. A GraphContext gets
    // a DefaultGraphReader. Once a GraphMLContext is constructed with it, the same GraphContext
    // gets a ContextGraphReader and a GraphModelSerializer.
    assertSame(I.I.d.input.GraphReader.class, h.createReader(null, g).getClass());
    assertNull(h.createModelSerializer(g, null));
    assertTrue(h.createReader(null, context) instanceof DefaultGraphReader);
    assertNull(h.createModelSerializer(context, null));
    new GraphMLContext(context);
    assertTrue(h.createReader(null, context) instanceof ContextGraphReader);
    assertTrue(h.createModelSerializer(context, null) instanceof GraphModelSerializer);
  }

  @Test
  public void realizerWithoutSerializerIsSkippedOnWriting() throws Exception
  {
    GraphContext g = new GraphContext();
    Node unknown = g.createNode();
    // The anonymous subclass is a class no registered serializer is expected to handle.
    Diagram unknownRealizer = new Diagram() {};
    unknownRealizer.setFrame(1, 2, 77, 88);
    g.setRealizer(unknown, unknownRealizer);
    g.createNode();
    String text = write(g);
    // Only the second node, n1, gets a data element: the one data element comes after its id, and
    // the first and last data positions match.
    assertTrue(text, text.indexOf("<data") > text.indexOf("\"n1\""));
    assertEquals(text.lastIndexOf("<data"), text.indexOf("<data"));
    GraphContext back = new GraphContext();
    read(back, text);
    assertEquals(2, back.nodeCount());
    // Read back, the first node has the default width 30 instead of 77.
    assertEquals(30, back.getRealizer(back.nodes().node()).getWidth(), 0);
  }
}

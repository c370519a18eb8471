/*
 * Extends the base GraphML handler so graphs can be read and written with their realizers, view
 * types and graph-context data. An instance initializer fills two per-instance lists of realizer
 * serializers and deserializers and registers the input and output type handlers once, at
 * construction. The protected add, set and create methods each take a graph plus a parser or
 * writer and attach readers, element writers, bindings, data handlers, listeners and property
 * defaults to it. Several of them add extra parts only when the graph is a GraphContext. Package
 * code reaches the serializer lists through two static accessors.
 */
package io.graphml.realizers;

import I.I.d.GraphMLHandlerBase;
import I.I.d.d.ElementWriter;
import I.I.d.d.F;
import I.I.d.d.GraphMLWriter;
import I.I.d.d.m;
import I.I.d.dj;
import I.I.d.input.ElementReader;
import I.I.d.input.GraphMLParser;
import I.I.d.input.GraphReader;
import app.reflect.Graph;
import I.z.FirstViewTypeHandler;
import app.view.GraphContext;
import I.z.SecondViewTypeHandler;
import I.z.ThirdViewTypeHandler;
import I.z.I.GraphMLContext;
import I.z.io.ViewTypeReader;
import I.z.io.ViewTypeWriter;

import java.util.LinkedList;
import java.util.List;

/**
 * Extends {@link GraphMLHandlerBase} for writing and reading
 * realizer instances.
 */
public class GraphMLIOHandler extends GraphMLHandlerBase
{
  /**
   * Realizer serializers, newest first, because addSerializer inserts at the head; getSerializers
   * hands out this same list reference.
   */
  private List serializers;
  /**
   * Deserializers, kept newest first by addDeserializer in the same way.
   */
  private List deserializers;

  protected void addWriterSerializers (Graph graph, GraphMLWriter writer)
  {
    // The base registrations come first; the model binding is added only when
    // createModelSerializer returns non-null, so other graphs get none.
    super.addWriterSerializers (graph, writer);
    final m modelSerializer = createModelSerializer (graph, writer);
    if (modelSerializer != null)
    {
      writer.addBinding (m.class, modelSerializer);
    }

    writer.addBinding (N.class, new WriterBindingForN ());
    // The same NameResolver binding is added on the reading side in addReaderBindings, so names
    // pass through NameMapping in both directions.
    writer.addBinding (dj.class, new NameResolver());
}
  protected m createModelSerializer (Graph context, GraphMLWriter writer)
  {
    // Yields a GraphModelSerializer only for a GraphContext whose GraphMLContext lookup is
    // non-null; every other case returns null, which addWriterSerializers skips.
    if (context instanceof GraphContext) 
    {
      final GraphMLContext gmlContext = GraphMLContext.forGraph(context);
      if (gmlContext != null) 
      {
        return new GraphModelSerializer (gmlContext, context);
      }
    }
    return null;
  }
  //----------------------------------------------------------------------
  //  private section
  //----------------------------------------------------------------------

  {
    // Runs at construction before any constructor body. The lists must exist before
    // registerSerializers runs, since addSerializer adds to them. registerSerializers is
    // overridable, so a subclass override runs before that subclass's own field initializers.
    serializers = new LinkedList();
    deserializers = new LinkedList();
    registerSerializers();
    registerWriterTypes();
    registerReaderTypes ();
  }


  protected void addReaderRealizers (Graph graph, GraphMLParser reader)
  {
    // Node, group, edge and data readers are added only for a GraphContext; the label reader is
    // added for every graph.
    super.addReaderRealizers (graph, reader);
    if (graph instanceof GraphContext)
    {
      reader.addElementReader (createNodeReader ());
      reader.addElementReader (createGroupReader());
      reader.addElementReader (createEdgeReader());
      reader.addElementReader(createDataReader());
    }
    reader.addElementReader (createLabelReader());
  }

  protected ElementReader createDataReader(){
    return new GraphDataReader(this);
  }

  protected ElementReader createNodeReader ()
  {
    return new NodeReader(this);
  }
  protected ElementReader createGroupReader()
  {
    return new GroupReader( this );
  }
  protected ElementReader createEdgeReader(){
    return new EdgeReader( this );
  }
  protected ElementReader createLabelReader(){
    return new LabelReader( this );
  }

  protected void addWriterRealizers (Graph graph, GraphMLWriter writer)
  {
    super.addWriterRealizers (graph, writer);
    if (graph instanceof GraphContext)
    {
      // Mirrors addReaderRealizers: node, edge and group writers only for a GraphContext, the
      // label writer always.
      writer.addElementWriter (createNodeWriter ());
      writer.addElementWriter (createEdgeWriter());
      writer.addElementWriter (createGroupWriter());
    }
    writer.addElementWriter (createLabelWriter());
  }

  protected ElementWriter createLabelWriter()
  {
    return new LabelWriter(this);
  }

  protected ElementWriter createGroupWriter()
  {
    return new GroupWriter( this );
  }
  protected ElementWriter createEdgeWriter()
  {
    return new EdgeWriter(this);
  }

  protected ElementWriter createNodeWriter ()
  {
    return new NodeWriter(this);
  }


  protected void addWriterHandlers (Graph graph, GraphMLWriter writer)
  {
    super.addWriterHandlers( graph, writer );
    // The same eleven handler classes are added to the parser in addReaderDataHandlers, each side
    // with its own instances; adding or removing one here needs the matching change there.
    writer.addDataHandler(new FirstDataHandler());
    writer.addDataHandler(new SecondDataHandler());
    writer.addDataHandler(new ThirdDataHandler());
    writer.addDataHandler(new FourthDataHandler());
    writer.addDataHandler(new FifthDataHandler());
    writer.addDataHandler(new SixthDataHandler());
    writer.addDataHandler(new SeventhDataHandler());
    writer.addDataHandler(new EighthDataHandler());
    writer.addDataHandler(new NinthDataHandler());
    writer.addDataHandler(new TenthDataHandler());
    writer.addDataHandler(new EleventhDataHandler());
  }

  protected void addReaderDataHandlers(Graph graph, GraphMLParser reader){
    super.addReaderDataHandlers( graph, reader );
    reader.addDataHandler(new FirstDataHandler());
    reader.addDataHandler(new SecondDataHandler());
    reader.addDataHandler(new ThirdDataHandler());
    reader.addDataHandler(new FourthDataHandler());
    reader.addDataHandler(new FifthDataHandler());
    reader.addDataHandler(new SixthDataHandler());
    reader.addDataHandler(new SeventhDataHandler());
    reader.addDataHandler(new EighthDataHandler());
    reader.addDataHandler(new NinthDataHandler());
    reader.addDataHandler(new TenthDataHandler());
    reader.addDataHandler(new EleventhDataHandler());
  }

  private void registerReaderTypes ()
  {
    // Calls the base addInputHandler through super, so any subclass override of it is bypassed
    // during construction. This list matches registerWriterTypes entry for entry, and the four
    // context readers receive this handler.
    super.addInputHandler (new FirstViewTypeHandler ());
    super.addInputHandler (new FirstTypeReader());
    super.addInputHandler (new SecondTypeReader());
    super.addInputHandler (new ThirdTypeReader());
    super.addInputHandler (new FourthTypeReader());
    super.addInputHandler (new FifthTypeReader());
    super.addInputHandler (new SixthTypeReader());
    super.addInputHandler (new SeventhTypeReader());
    super.addInputHandler (new ViewTypeReader());
    super.addInputHandler (new SecondViewTypeHandler ());
    super.addInputHandler (new ThirdViewTypeHandler ());

    super.addInputHandler (
    new FirstContextTypeReader(this));
    super.addInputHandler (new SecondContextTypeReader(this ));
    super.addInputHandler (
    new ThirdContextTypeReader( this ));
    super.addInputHandler(new FourthContextTypeReader(this));
  }
  private void registerWriterTypes()
  {
    // Same order as registerReaderTypes, with writers in place of readers.
    super.addOutputHandler (new FirstViewTypeHandler ());
    super.addOutputHandler (new FirstTypeWriter());
    super.addOutputHandler (new SecondTypeWriter());
    super.addOutputHandler (new ThirdTypeWriter());
    super.addOutputHandler (new FourthTypeWriter());
    super.addOutputHandler (new FifthTypeWriter());
    super.addOutputHandler (new SixthTypeWriter());
    super.addOutputHandler (new SeventhTypeWriter());
    super.addOutputHandler (new ViewTypeWriter());
    super.addOutputHandler (new SecondViewTypeHandler ());
    super.addOutputHandler (new ThirdViewTypeHandler ());

    super.addOutputHandler (new FirstContextTypeWriter(this));
    super.addOutputHandler (new SecondContextTypeWriter(this));
    super.addOutputHandler (new ThirdContextTypeWriter(this));
    super.addOutputHandler (new FourthContextTypeWriter(this));
  }
  protected void addReaderBindings (Graph context, GraphMLParser reader)
  {
    super.addReaderBindings(context, reader);
    reader.addBinding(P.class, new ReaderBindingForP());
    reader.addBinding(o.class, new ReaderBindingForO(this));
    reader.addBinding(x.class, new ReaderBindingForX(this));
    reader.addBinding(v.class, new ReaderBindingForV(this));
    reader.addBinding(IW.class, new ReaderBindingForIW(this));
    reader.addBinding(B.class, new ReaderBindingForB(this));
    reader.addBinding(dj.class, new NameResolver());
  }

  protected void addWriterBindings (Graph context, GraphMLWriter writer)
  {
    super.addWriterBindings(context, writer);
    // The label placer is attached as a write-event listener rather than as a binding, and it gets
    // this handler.
    writer.getWriteEvents().addListener(new LabelPlacer(this));
    writer.addBinding(F.class, new WriterBindingForF());
  }

  protected void addReaderListeners(Graph graph, GraphMLParser reader){
    super.addReaderListeners(graph, reader);
    reader.getParseEvents().addListener(new ParseListener(this));
  }



  protected GraphReader createReader (GraphMLParser reader, Graph context)
  {
    // There are three outcomes: a GraphContext with a GraphMLContext gets a ContextGraphReader, a
    // GraphContext whose lookup returns null gets a DefaultGraphReader, and any other graph falls
    // back to the base reader.
    if (context instanceof GraphContext)
    {
      final GraphMLContext gmlContext = GraphMLContext.forGraph(context);
      if (gmlContext != null) 
      {
        return new ContextGraphReader();
      }
      return new DefaultGraphReader();
    }
    return super.createReader(reader, context);
  }

  protected void registerSerializers()
  {
    // Because addSerializer inserts at index 0, the finished list runs in reverse:
    // TwelfthRealizerSerializer first, FirstRealizerSerializer last, and GenericNodeSerializer
    // ahead of GenericGroupNodeSerializer.
    addSerializer(new FirstRealizerSerializer());
    addSerializer(new GenericGroupNodeSerializer());
    addSerializer(new SecondRealizerSerializer());
    addSerializer(new GenericNodeSerializer());
    addSerializer(new ThirdRealizerSerializer());
    addSerializer(new FourthRealizerSerializer());
    addSerializer(new FifthRealizerSerializer());
    addSerializer(new SixthRealizerSerializer());
    addSerializer(new SeventhRealizerSerializer());
    addSerializer(new EighthRealizerSerializer());
    addSerializer(new NinthRealizerSerializer());
    addSerializer(new TenthRealizerSerializer());
    addSerializer(new EleventhRealizerSerializer());
    addSerializer(new TwelfthRealizerSerializer());
  }


  protected void setWriterDefaults (Graph graph, GraphMLWriter writer)
  {
    super.setWriterDefaults (graph, writer);

    // Set after the base defaults, so this TRUE replaces any value the base assigned.
    writer.setProperty (
        "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS",
        Boolean.TRUE);
  }

  protected void setReaderDefaults (Graph graph, GraphMLParser reader)
  {
    super.setReaderDefaults (graph, reader);

    // The three reader flags are set to TRUE after the base defaults and override them for every
    // parser configured here.
    reader.setProperty (
        "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS",
        Boolean.TRUE);

    reader.setProperty(
      "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS",
        Boolean.TRUE);

    reader.setProperty(
      "y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS",
        Boolean.TRUE);
  }

  /**
   * Null is rejected with IllegalArgumentException. Duplicates are not checked, so adding the same
   * serializer twice stores it twice, each time at the front.
   */
  public void addSerializer(RealizerSerializer serializer){
    if (serializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    serializers.add(0, serializer);
  }

  /**
   * Same null rule and front insertion as addSerializer, applied to the deserializer list.
   */
  public void addDeserializer(RealizerDeserializer deserializer){
    if (deserializer == null) {
      throw new IllegalArgumentException("deserializer may not be null");
    }
    deserializers.add(0, deserializer);
  }

  /**
   * List.remove drops only the first equal entry; an absent or null argument leaves the list
   * unchanged.
   */
  public void removeSerializer(RealizerSerializer serializer){
    serializers.remove(serializer);
  }

  public void removeDeserializer(RealizerDeserializer deserializer){
    deserializers.remove(deserializer);
  }

  //----------------------------------------------------------------------------
  // private section
  //----------------------------------------------------------------------------

  static List getSerializers(GraphMLIOHandler handler){
    // Returns the live list, not a copy, so a caller's changes alter this handler's registrations.
    return handler.serializers;
  }

  static List getDeserializers(GraphMLIOHandler handler){
    return handler.deserializers;
  }
}

package io.graphml.realizers;

import I.I.d.d.ElementWriter;
import I.I.d.d.GraphMLWriteException;
import I.I.d.d.GraphMLWriter;
import I.I.d.d.WriteContext;
import I.I.d.d.XmlWriter;
import I.I.d.dj;
import I.z.I.x;
import app.reflect.Node;
import app.view.Diagram;
import app.view.GraphContext;

import java.util.List;

/**
 * Writes the realizer of a node that is not a group node, through the handler's serializers.
 */
class NodeWriter implements ElementWriter
{
  private final GraphMLIOHandler handler;

  NodeWriter(GraphMLIOHandler handler)
  {
    this.handler = handler;
  }

  /**
   * Tells whether this writer writes the realizer: every one but a group node's.
   */
  boolean handles(Diagram realizer)
  {
    return !(realizer instanceof x);
  }

  /**
   * Writes a data element holding an element named after the serializer's type, filled by the
   * first serializer whose realizer class is the realizer's class. A realizer that no serializer
   * takes is skipped.
   */
  public void writeElement(Object element, XmlWriter writer, WriteContext context)
      throws GraphMLWriteException
  {
    // Anything that is not a Node is left for other writers.
    if (!(element instanceof Node))
    {
      return;
    }
    Diagram realizer = ((GraphContext) context.getGraph()).getRealizer((Node) element);
    if (!handles(realizer))
    {
      return;
    }
    List serializers = GraphMLIOHandler.getSerializers(handler);
    for (int i = 0; i < serializers.size(); i++)
    {
      RealizerSerializer serializer = (RealizerSerializer) serializers.get(i);
      // Classes are compared exactly, so a subclass of a serializer's realizer class is not
      // matched. The first match in list order is used.
      if (serializer.getRealizerClass() == realizer.getClass())
      {
        String name = ((dj) context.lookup(dj.class)).resolveOutputName(serializer.getTypeName(), context);
        // The data element and the inner element are closed in reverse order below. With no match,
        // not even the data element is written.
        writer.writeStartElement("data", GraphMLWriter.GRAPHML_NS).writeAttribute("key", "graphics");
        writer.writeStartElement(name, null);
        serializer.writeRealizer(realizer, writer, context);
        writer.writeEndElement();
        writer.writeEndElement();
        // Returning here writes each realizer at most once.
        return;
      }
    }
  }
}

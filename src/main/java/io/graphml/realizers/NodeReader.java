package io.graphml.realizers;

import I.I.d.dj;
import I.I.d.input.ElementReader;
import I.I.d.input.GraphMLParseException;
import I.I.d.input.GraphMLParser;
import I.I.d.input.ReadContext;
import I.z.I.x;
import app.reflect.Node;
import app.view.Diagram;
import app.view.GraphContext;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the realizer of a node that is not a group node, through the handler's deserializers and
 * serializers.
 */
class NodeReader implements ElementReader
{
  private final GraphMLIOHandler handler;

  NodeReader(GraphMLIOHandler handler)
  {
    this.handler = handler;
  }

  /**
   * Tells whether this reader reads realizers of the class: every one but a group node's.
   */
  boolean handles(Class realizerClass)
  {
    return !x.class.isAssignableFrom(realizerClass);
  }

  /**
   * For each data element of the node, finds the deserializer (or else the serializer) whose type
   * names the element inside, creates its realizer, reads it and gives it to the node. An element
   * that none of them names is skipped.
   */
  public void readElement(Object element, Element xml, ReadContext context)
      throws GraphMLParseException
  {
    // Anything that is not a Node is left for other readers, and nothing is read for it.
    if (!(element instanceof Node))
    {
      return;
    }
    // This DOM call returns every data element below xml at any depth, in document order, not only
    // its direct children.
    NodeList children = xml.getElementsByTagNameNS(GraphMLParser.GRAPHML_NS, "data");
    for (int i = 0; i < children.getLength(); i++)
    {
      // Text and whitespace around the realizer element are skipped, and only the first element in
      // a data element is read.
      Element realizerElement = firstElement(children.item(i).getChildNodes());
      if (realizerElement == null)
      {
        continue;
      }
      String name = ((dj) context.lookup(dj.class)).resolveInputName(realizerElement.getLocalName(), context);
      // Deserializers are searched before serializers, so a deserializer wins when both use the
      // same type name.
      RealizerDeserializer deserializer = find(GraphMLIOHandler.getDeserializers(handler), name);
      if (deserializer == null)
      {
        deserializer = find(GraphMLIOHandler.getSerializers(handler), name);
      }
      // The base classes return a null type name, which never equals a read name, so they are
      // never found.
      if (deserializer == null || !handles(deserializer.getRealizerClass()))
      {
        continue;
      }
      Diagram realizer;
      try
      {
        // The realizer class needs a no-argument constructor. Any reflective failure is rethrown
        // as a parse exception naming the type.
        realizer = (Diagram) deserializer.getRealizerClass().getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException ex)
      {
        throw new GraphMLParseException("cannot create a " + name, ex);
      }
      // The realizer is filled before the node receives it. A later matching data element replaces
      // it, so the last one wins.
      deserializer.readRealizer(realizer, realizerElement, context);
      ((GraphContext) context.getGraph()).setRealizer((Node) element, realizer);
    }
  }

  /**
   * Returns the first entry of the list whose type name is the given one, or null.
   */
  private static RealizerDeserializer find(List list, String typeName)
  {
    for (int i = 0; i < list.size(); i++)
    {
      RealizerDeserializer deserializer = (RealizerDeserializer) list.get(i);
      if (typeName.equals(deserializer.getTypeName()))
      {
        return deserializer;
      }
    }
    return null;
  }

  /**
   * Returns the first element among the nodes, or null.
   */
  private static Element firstElement(NodeList nodes)
  {
    for (int i = 0; i < nodes.getLength(); i++)
    {
      if (nodes.item(i) instanceof Element)
      {
        return (Element) nodes.item(i);
      }
    }
    return null;
  }
}

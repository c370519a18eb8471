package io.graphml.realizers;

import I.I.d.input.GraphMLParseException;
import I.I.d.input.ReadContext;
import I.z.GraphObject;

import org.w3c.dom.Node;

/**
 * Reads one type of realizer from GraphML. This base names no type and no realizer class, so no
 * reader picks it; a subclass names its own and reads it.
 */
public class RealizerDeserializer
{
  /**
   * Returns the name of the realizer type in GraphML, or null for none.
   */
  public String getTypeName()
  {
    // No read element name equals null, so NodeReader never selects the base.
    return null;
  }

  /**
   * Returns the realizer class that this reads, or null for none.
   */
  public Class getRealizerClass()
  {
    // A realizer's class never equals null, so NodeWriter never selects the base either.
    return null;
  }

  /**
   * Reads the state of the realizer from its element; the base reads nothing.
   */
  public void readRealizer(GraphObject realizer, Node node, ReadContext context)
      throws GraphMLParseException
  {
  }
}

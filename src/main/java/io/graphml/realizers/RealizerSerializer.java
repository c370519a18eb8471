package io.graphml.realizers;

import I.I.d.d.GraphMLWriteException;
import I.I.d.d.WriteContext;
import I.I.d.d.XmlWriter;
import I.z.GraphObject;

/**
 * Writes one type of realizer to GraphML and reads it back. A writer picks the first serializer
 * whose realizer class is the realizer's own class.
 */
public class RealizerSerializer extends RealizerDeserializer
{
  /**
   * Writes the state of the realizer inside its element; the base writes nothing.
   */
  public void writeRealizer(GraphObject realizer, XmlWriter writer, WriteContext context)
      throws GraphMLWriteException
  {
  }
}

package io.graphml.realizers;

import I.I.d.d.ElementWriter;
import I.I.d.d.WriteContext;
import I.I.d.d.XmlWriter;

/**
 * The element writer the handler adds for the edges. Edges have no realizer in a graph context, so it writes nothing.
 */
class EdgeWriter implements ElementWriter
{
  /**
   * The handler is not kept; this writer holds no state.
   */
  EdgeWriter(GraphMLIOHandler handler)
  {
  }

  /**
   * Writes nothing.
   */
  public void writeElement(Object element, XmlWriter writer, WriteContext context)
  {
  }
}

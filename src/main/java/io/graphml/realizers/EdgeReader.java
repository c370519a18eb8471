package io.graphml.realizers;

import I.I.d.input.ElementReader;
import I.I.d.input.ReadContext;

import org.w3c.dom.Element;

/**
 * The element reader the handler adds for the edges. Edges have no realizer in a graph context, so it reads nothing.
 */
class EdgeReader implements ElementReader
{
  /**
   * The handler is not kept; this reader holds no state.
   */
  EdgeReader(GraphMLIOHandler handler)
  {
  }

  /**
   * Reads nothing.
   */
  public void readElement(Object element, Element xml, ReadContext context)
  {
  }
}

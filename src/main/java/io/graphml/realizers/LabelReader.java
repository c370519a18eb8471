package io.graphml.realizers;

import I.I.d.input.ElementReader;
import I.I.d.input.ReadContext;

import org.w3c.dom.Element;

/**
 * The element reader the handler adds for labels. Nothing in the files shows which labels it stands for, so it reads nothing.
 */
class LabelReader implements ElementReader
{
  /**
   * The handler is not kept; this reader holds no state.
   */
  LabelReader(GraphMLIOHandler handler)
  {
  }

  /**
   * Reads nothing.
   */
  public void readElement(Object element, Element xml, ReadContext context)
  {
  }
}

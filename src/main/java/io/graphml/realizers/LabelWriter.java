package io.graphml.realizers;

import I.I.d.d.ElementWriter;
import I.I.d.d.WriteContext;
import I.I.d.d.XmlWriter;

/**
 * The element writer the handler adds for labels. Nothing in the files shows which labels it stands for, so it writes nothing.
 */
class LabelWriter implements ElementWriter
{
  /**
   * The handler is not kept; this writer holds no state.
   */
  LabelWriter(GraphMLIOHandler handler)
  {
  }

  /**
   * Writes nothing.
   */
  public void writeElement(Object element, XmlWriter writer, WriteContext context)
  {
  }
}

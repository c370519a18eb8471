package io.graphml.realizers;

import I.I.d.d.GraphMLWriteException;
import I.I.d.d.XmlWriter;
import app.geom.Insets;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes insets as an element with top, left, bottom and right attributes and reads them back.
 */
class InsetsSerializer
{
  /**
   * Writes the insets as an element of the given name, in the namespace of the element written
   * just before it, so that it joins its sibling (the group's State).
   */
  static void writeInsets(XmlWriter writer, String name, Insets insets) throws GraphMLWriteException
  {
    // The namespace is read before the new element starts, so it is the previous element's. The
    // attribute order matches the constructor call in readInsets.
    writer.writeStartElement(name, writer.getNamespaceURI())
        .writeDoubleAttribute("top", insets.top)
        .writeDoubleAttribute("left", insets.left)
        .writeDoubleAttribute("bottom", insets.bottom)
        .writeDoubleAttribute("right", insets.right);
    writer.writeEndElement();
  }

  /**
   * Reads insets from an element that writeInsets wrote; a missing side is 0.
   */
  static Insets readInsets(Node node)
  {
    NamedNodeMap attributes = node.getAttributes();
    // Same order as written: top, left, bottom, right.
    return new Insets(value(attributes, "top"), value(attributes, "left"),
        value(attributes, "bottom"), value(attributes, "right"));
  }

  /**
   * Returns the number in the named attribute, or 0 when it is missing.
   */
  private static double value(NamedNodeMap attributes, String name)
  {
    Node attribute = attributes.getNamedItem(name);
    // Only a missing attribute gives 0. A present but non-numeric value throws
    // NumberFormatException.
    return attribute == null ? 0 : Double.parseDouble(attribute.getNodeValue());
  }
}

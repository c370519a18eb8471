package io.graphml.realizers;

import I.I.d.d.GraphMLWriteException;
import I.I.d.d.WriteContext;
import I.I.d.d.XmlWriter;
import I.I.d.input.GraphMLParseException;
import I.I.d.input.ReadContext;
import I.z.GraphObject;
import app.view.Diagram;
import app.view.PickEvent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes and reads the state that every node realizer (Diagram) has: its box and its labels.
 */
public class GenericNodeSerializer extends RealizerSerializer
{
  /**
   * Returns the name of the generic node type in GraphML.
   */
  public String getTypeName()
  {
    return "GenericNode";
  }

  /**
   * Returns the class of the generic node realizer.
   */
  public Class getRealizerClass()
  {
    return Diagram.class;
  }

  /**
   * Writes a Geometry element with the realizer's upper-left corner and size, then a NodeLabel
   * element per label. A label's model and parameter are objects of the view that have no GraphML
   * form, so they are not written.
   */
  public void writeRealizer(GraphObject realizer, XmlWriter writer, WriteContext context)
      throws GraphMLWriteException
  {
    Diagram diagram = (Diagram) realizer;
    // The attributes go on the open Geometry element, so they must be written before
    // writeEndElement closes it.
    writer.writeStartElement("Geometry", null)
        .writeDoubleAttribute("x", diagram.getX())
        .writeDoubleAttribute("y", diagram.getY())
        .writeDoubleAttribute("width", diagram.getWidth())
        .writeDoubleAttribute("height", diagram.getHeight());
    writer.writeEndElement();
    for (int i = 0; i < diagram.labelCount(); i++)
    {
      // The elements are empty, so only the number of labels survives a write and read.
      writer.writeStartElement("NodeLabel", null);
      writer.writeEndElement();
    }
  }

  /**
   * Reads the box from the Geometry element and adds a label per NodeLabel element; other
   * children are left to subclasses.
   */
  public void readRealizer(GraphObject realizer, Node node, ReadContext context)
      throws GraphMLParseException
  {
    Diagram diagram = (Diagram) realizer;
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // Only elements without a namespace count. Text, comments and namespaced children are
      // skipped.
      if (child instanceof Element && child.getNamespaceURI() == null)
      {
        Element element = (Element) child;
        if ("Geometry".equals(element.getLocalName()))
        {
          // A missing or non-numeric attribute makes parseDouble throw NumberFormatException. A
          // later Geometry element overrides an earlier one.
          diagram.setFrame(Double.parseDouble(element.getAttribute("x")),
              Double.parseDouble(element.getAttribute("y")),
              Double.parseDouble(element.getAttribute("width")),
              Double.parseDouble(element.getAttribute("height")));
        }
        if ("NodeLabel".equals(element.getLocalName()))
        {
          // The constructor adds the label to the diagram, after any labels it already has. Model
          // and parameter stay null because they were never written.
          new PickEvent(diagram, null, null);
        }
      }
    }
  }
}

package io.graphml.realizers;

import I.I.d.d.GraphMLWriteException;
import I.I.d.d.WriteContext;
import I.I.d.d.XmlWriter;
import I.I.d.input.GraphMLParseException;
import I.I.d.input.ReadContext;
import I.z.GraphObject;
import I.z.I.x;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides the serialization facilities for
 * {@link x} instances.
 */
public class GenericGroupNodeSerializer extends GenericNodeSerializer
{
  //~ methods ------------------------------------------------------------------

  /**
   * Returns a string that describes the type of the realizer this node
   * realizer serializer can handle.
   */
  public String getTypeName()
  {
    return "GenericGroupNode";
  }

  /**
   * Returns the class that implements the node realizer instances this
   * serializer can write.
   */
  public Class getRealizerClass()
  {
    return x.class;
  }

  /**
   * Write an XML representation for the specified realizer instance to
   * <code>writer</code>.
   */
  public void writeRealizer(GraphObject realizer, XmlWriter writer,
                            WriteContext context) throws GraphMLWriteException
  {
    // The common node state is written by the superclass first, so the State, Insets and
    // BorderInsets elements follow it in the output.
    super.writeRealizer( realizer, writer, context );

    final x gnr = (x) realizer;

    writer.writeStartElement("State", "http://www.yworks.com/xml/graphml")
        .writeBooleanAttribute("autoResize", gnr.isAutoResize())
        .writeBooleanAttribute("closed", gnr.isClosed());
    // A closed node's current height and width are its closed size, so they are written as
    // closedHeight/closedWidth.
    if(gnr.isClosed() && !GraphMLFlags.alternateFlow) 
    {
      writer.writeDoubleAttribute("closedHeight", gnr.getHeight())
          .writeDoubleAttribute("closedWidth", gnr.getWidth());
    }
    // with the alternate flow flag set, the stored closed size is written instead
    if(!gnr.isClosed() || GraphMLFlags.alternateFlow) 
    {
      writer.writeDoubleAttribute("closedHeight", gnr.getClosedHeight())
          .writeDoubleAttribute("closedWidth", gnr.getClosedWidth());
    }
    writer.writeEndElement();

    // Insets and BorderInsets are written after the State element ends, as siblings of it.
    InsetsSerializer.writeInsets (writer, "Insets", gnr.getInsets());
    InsetsSerializer.writeInsets (writer, "BorderInsets", gnr.getBorderInsets());

  }

  /**
   * Reads state of the realizer instance <code>realizer</code>
   * from <code>node</code>.
   */
  public void readRealizer(GraphObject realizer, Node node, ReadContext context) 
      throws GraphMLParseException
  {
    // The flag is read once, before the superclass read, and that value is used for the whole
    // loop.
    boolean alternateFlow = GraphMLFlags.alternateFlow;
    super.readRealizer( realizer, node, context );
    x gnr = (x) realizer;


    final NodeList nl = node.getChildNodes();
    for(int i = 0; i < nl.getLength(); i++)
    {
      Node n = nl.item(i);

      // Only elements in the graphml namespace are handled; text nodes and foreign elements are
      // skipped.
      if(n.getNodeType() == Node.ELEMENT_NODE && 
         "http://www.yworks.com/xml/graphml".equals(n.getNamespaceURI()))
      {
        final String nodeName = n.getLocalName();
        if("State".equals(nodeName))
        {
          NamedNodeMap mm = n.getAttributes();

          Node nn = mm.getNamedItem("autoResize");
          if(nn != null)
          {
            // Boolean.valueOf is true only for "true" in any case; any other value sets false.
            gnr.setAutoResize(Boolean.valueOf(nn.getNodeValue()).booleanValue());
          }

          // Both closed sizes are applied before the closed flag; keep this order when adding
          // attributes.
          nn = mm.getNamedItem("closedHeight");
          if(nn != null)
          {
            // A malformed number makes parseDouble throw NumberFormatException, which is not
            // caught here.
            gnr.setClosedHeight(Double.parseDouble(nn.getNodeValue()));
          }

          nn = mm.getNamedItem("closedWidth");
          if(nn != null)
          {
            gnr.setClosedWidth(Double.parseDouble(nn.getNodeValue()));
          }

          nn = mm.getNamedItem("closed");
          if(nn != null)
          {
            gnr.setClosed(Boolean.valueOf(nn.getNodeValue()).booleanValue());
          }
        }
        // The insets elements are matched independently of State, so their order among the
        // children does not matter.
        if("Insets".equals(nodeName))
          gnr.setInsets( InsetsSerializer.readInsets( n ) );
        if("BorderInsets".equals(nodeName))
          gnr.setBorderInsets( InsetsSerializer.readInsets( n ) );
      }
      // With the flag set, only the first child node is examined, even when it is whitespace text.
      if( alternateFlow )
        break;
    }
  }

}

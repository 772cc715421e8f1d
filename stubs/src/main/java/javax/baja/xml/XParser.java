// Stand-in for the host framework's API (javax.baja.xml): reads an XML file into XElems, through the
// JDK's own parser.
package javax.baja.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class XParser
{
  public static XParser make(File file) { return new XParser(file); }

  private XParser(File file) { this.file = file; }

  public XElem parse() throws Exception
  {
    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    builder.setErrorHandler(new DefaultHandler());
    return convert(builder.parse(file).getDocumentElement());
  }

  private static XElem convert(Element e)
  {
    XElem x = new XElem(e.getTagName());
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) x.addAttr(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element) x.addContent(convert((Element)n));
      else if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().isBlank()) x.addText(n.getNodeValue().strip());
    }
    return x;
  }

  private final File file;
}

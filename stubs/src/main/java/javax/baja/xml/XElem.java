// Stand-in for the host framework's API (javax.baja.xml): an XML element with attributes, child
// elements and text, written to a file as UTF-8.
package javax.baja.xml;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XElem
{
  public XElem(String name) { this.name = name; }

  public String name() { return name; }

  public XElem addAttr(String attr, String value)
  {
    attrs.put(attr, value);
    return this;
  }

  public XElem setAttr(String attr, String value) { return addAttr(attr, value); }

  /** The attribute's value; a missing attribute is an error. */
  public String get(String attr)
  {
    String v = attrs.get(attr);
    // In this stub a missing attribute throws IllegalStateException, while the framework's XElem
    // throws its own XException.
    if (v == null) throw new IllegalStateException("Missing attribute " + attr + " in <" + name + ">");
    return v;
  }

  public String get(String attr, String def)
  {
    String v = attrs.get(attr);
    return v == null ? def : v;
  }

  public int geti(String attr) { return Integer.parseInt(get(attr)); }

  public XElem addContent(XElem child) { return addContent(content.size(), child); }

  public XElem addContent(int index, Object child)
  {
    content.add(index, child);
    return this;
  }

  public XElem addText(String text)
  {
    content.add(text);
    return this;
  }

  public XElem[] elems()
  {
    List<XElem> list = new ArrayList<>();
    for (Object o : content)
      if (o instanceof XElem) list.add((XElem)o);
    return list.toArray(new XElem[0]);
  }

  public XElem elem(int index) { return elems()[index]; }

  public String text()
  {
    StringBuilder sb = new StringBuilder();
    for (Object o : content)
      if (o instanceof String) sb.append(o);
    return sb.toString();
  }

  public void write(File file) throws IOException
  {
    try (Writer w = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))
    {
      w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      write(w, "");
    }
  }

  private void write(Writer w, String indent) throws IOException
  {
    w.write(indent + "<" + name);
    for (Map.Entry<String, String> a : attrs.entrySet()) w.write(" " + a.getKey() + "=\"" + escape(a.getValue()) + "\"");
    if (content.isEmpty()) { w.write("/>\n"); return; }
    if (elems().length == 0) { w.write(">" + escape(text()) + "</" + name + ">\n"); return; }
    w.write(">\n");
    for (Object o : content)
      if (o instanceof XElem) ((XElem)o).write(w, indent + "  ");
      else w.write(indent + "  " + escape((String)o) + "\n");
    w.write(indent + "</" + name + ">\n");
  }

  private static String escape(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private final String name;
  private final Map<String, String> attrs = new LinkedHashMap<>();
  private final List<Object> content = new ArrayList<>();
}

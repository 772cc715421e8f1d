// Stand-in for the host framework's API (javax.baja.sys): the module a class belongs to. Module names
// come from the "modules.properties" resources on the class path (package prefix = module name);
// the host's own packages are "baja", but for basicDriver and workbench.
package javax.baja.sys;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.baja.util.Lexicon;
import javax.baja.util.Version;

public final class BModule extends BObject
{
  public static BModule forClass(Class<?> cls)
  {
    String pkg = cls.getPackageName();
    String best = null;
    for (String prefix : PACKAGES.stringPropertyNames())
      if ((pkg.equals(prefix) || pkg.startsWith(prefix + ".")) && (best == null || prefix.length() > best.length())) best = prefix;
    return new BModule(best == null ? "baja" : PACKAGES.getProperty(best));
  }

  public static Version getClassVersion(Class<?> cls) { return forClass(cls).getVersion(); }

  private BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  /**
   * Always 1.0 in this stub, whatever the module; the real call gives the version the module
   * declares.
   */
  public Version getVersion() { return new Version("1.0"); }

  public Lexicon getLexicon() { return Lexicon.make(name); }

  public String toString() { return name; }

  private static final Properties PACKAGES = new Properties();
  static
  {
    PACKAGES.setProperty("com.tridium.basicdriver", "basicDriver");
    PACKAGES.setProperty("javax.baja.workbench", "workbench");
    try
    {
      Enumeration<URL> e = BModule.class.getClassLoader().getResources("modules.properties");
      while (e.hasMoreElements())
        try (InputStream in = e.nextElement().openStream()) { PACKAGES.load(in); }
    }
    catch (Exception ex) { throw new IllegalStateException(ex); }
  }

  private final String name;
}

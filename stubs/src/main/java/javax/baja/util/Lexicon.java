// Stand-in for the host framework's API (javax.baja.util): a module's texts, read from the resource
// "<module>.lexicon" (key=value lines, UTF-8) on the class path.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BModule;

public final class Lexicon
{
  public static Lexicon make(String module) { return CACHE.computeIfAbsent(module, Lexicon::new); }

  public static Lexicon make(Class<?> cls) { return make(BModule.forClass(cls).getModuleName()); }

  private Lexicon(String module)
  {
    this.module = module;
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  public String getModuleName() { return module; }

  /** The text under the key; a missing key answers the key itself. */
  public String get(String key) { return texts.getProperty(key, key); }

  public String get(String key, String def) { return texts.getProperty(key, def); }

  public String getText(String key) { return get(key); }

  private static final ConcurrentHashMap<String, Lexicon> CACHE = new ConcurrentHashMap<>();
  private final String module;
  private final Properties texts = new Properties();
}

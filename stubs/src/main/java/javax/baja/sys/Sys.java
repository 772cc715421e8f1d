// Stand-in for the host framework's API (javax.baja.sys): types, services and the host's folders.
package javax.baja.sys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.util.Version;

public final class Sys
{
  public static Type loadType(Class<?> cls) { return typeOf(cls); }

  static Type typeOf(Class<?> cls) { return TYPES.computeIfAbsent(cls, Type::new); }

  public static BIService getService(Type type)
  {
    for (BComponent s : SERVICES)
      if (s.getType().is(type)) return (BIService)s;
    throw new ServiceNotFoundException(String.valueOf(type));
  }

  public static BComponent[] getServices(Type type)
  {
    List<BComponent> found = new ArrayList<>();
    for (BComponent s : SERVICES)
      if (s.getType().is(type)) found.add(s);
    return found.toArray(new BComponent[0]);
  }

  /**
   * A fixed value in this stub; the framework answers the version it actually runs on.
   */
  public static Version getBajaVersion() { return HOST_VERSION; }

  public static BModule getModuleForClass(Class<?> cls) { return BModule.forClass(cls); }

  /** The shared user home: the folder named by the system property "niagara.sharedUserHome". */
  public static File getNiagaraSharedUserHome()
  {
    File dir = new File(System.getProperty("niagara.sharedUserHome", System.getProperty("java.io.tmpdir")));
    dir.mkdirs();
    return dir;
  }

  /** The root of the running station. */
  public static BComponent getStation() { return station; }

  static void register(BComponent service) { if (!SERVICES.contains(service)) SERVICES.add(service); }

  static void unregister(BComponent service) { SERVICES.remove(service); }

  static boolean isRegistered(BComponent service) { return SERVICES.contains(service); }

  static volatile BComponent station;
  private static final ConcurrentHashMap<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final List<BComponent> SERVICES = new CopyOnWriteArrayList<>();
  private static final Version HOST_VERSION = new Version("4.0");

  private Sys() {}
}

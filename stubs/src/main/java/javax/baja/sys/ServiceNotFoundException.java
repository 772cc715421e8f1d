// Stand-in for the host framework's API (javax.baja.sys): thrown when no service of a type runs.
package javax.baja.sys;

public class ServiceNotFoundException extends RuntimeException
{
  public ServiceNotFoundException(String msg) { super(msg); }
}

// Stand-in for the host framework's API (javax.baja.sys): thrown when a stopped component is asked to work.
package javax.baja.sys;

public class NotRunningException extends RuntimeException
{
  public NotRunningException() { super(); }

  public NotRunningException(String msg) { super(msg); }
}

// Stand-in for the host framework's API (javax.baja.driver.ping): what the ping monitor pings.
package javax.baja.driver.ping;

import javax.baja.util.IFuture;

public interface BIPingable
{
  void ping();

  IFuture postPing();

  void pingOk();

  void pingFail(String cause);
}

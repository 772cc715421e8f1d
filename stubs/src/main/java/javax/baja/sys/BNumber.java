// Stand-in for the host framework's API (javax.baja.sys): a numeric value.
package javax.baja.sys;

public abstract class BNumber extends BSimple
{
  public abstract double getDouble();
}

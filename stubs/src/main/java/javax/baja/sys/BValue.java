// Stand-in for the host framework's API (javax.baja.sys): a value that can sit in a slot.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  /** Simples are immutable and answer themselves; complexes make a deep copy. */
  public BValue newCopy() { return this; }

  public BValue newCopy(boolean exact) { return newCopy(); }
}

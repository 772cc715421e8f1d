// Stand-in for the host framework's API (javax.baja.util): work that merges with queued work of the same key.
package javax.baja.util;

public interface ICoalesceable
{
  Object getCoalesceKey();

  ICoalesceable coalesce(ICoalesceable c);
}

// Stand-in for the host framework's API (javax.baja.util): the result of queued work.
package javax.baja.util;

public interface IFuture
{
}

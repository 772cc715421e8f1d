// Stand-in for the host framework's API (javax.baja.sys): the context handed along with calls.
package javax.baja.sys;

public interface Context
{
}

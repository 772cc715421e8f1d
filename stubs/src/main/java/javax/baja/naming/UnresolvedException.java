// Stand-in for the host framework's API (javax.baja.naming): an ord that names nothing.
package javax.baja.naming;

public class UnresolvedException extends RuntimeException
{
  public UnresolvedException(String ord) { super("Cannot resolve " + ord); }
}

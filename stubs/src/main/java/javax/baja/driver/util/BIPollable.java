// Stand-in for the host framework's API (javax.baja.driver.util): something the poll scheduler polls.
package javax.baja.driver.util;

public interface BIPollable
{
  BPollFrequency getPollFrequency();
}

// Stand-in for the host framework's API (javax.baja.driver.point): a folder of proxy points.
package javax.baja.driver.point;

public interface BIPointFolder
{
  BPointDeviceExt getDeviceExt();
}

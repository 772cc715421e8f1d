// Stand-in for the host framework's API (javax.baja.sys): a complex of properties only.
package javax.baja.sys;

public abstract class BStruct extends BComplex
{
}

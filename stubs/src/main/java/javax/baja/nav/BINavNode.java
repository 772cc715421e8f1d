// Stand-in for the host framework's API (javax.baja.nav): a node of the navigation tree.
package javax.baja.nav;

public interface BINavNode
{
  BINavNode[] getNavChildren();
}

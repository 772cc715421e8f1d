// Stand-in for the host framework's API (javax.baja.sys): receives the events of the components it
// is subscribed to (a property of the component, or a value inside one, changed).
package javax.baja.sys;

public abstract class Subscriber
{
  public void subscribe(BComponent component) { component.subscribers.addIfAbsent(this); }

  public void unsubscribe(BComponent component) { component.subscribers.remove(this); }

  public abstract void event(BComponentEvent event);
}

/*
 * Process-wide event bus: getInstance returns the one EventBus held by EventBusHolder, listeners
 * register once each, and dispatch hands an event name and payload to each of them in registration
 * order.
 */
package sunny.application.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventBus
{
  private List listeners = new ArrayList();

  EventBus()
  {
  }

  public static EventBus getInstance()
  {
    return EventBusHolder.INSTANCE;
  }

  public synchronized void addListener(EventListener listener)
  {
    if (!this.listeners.contains(listener))
      this.listeners.add(listener);
  }

  public synchronized void dispatch(String event, Object data)
  {
    // Every onEvent call runs while this bus's lock is held and the list is being iterated.
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
      ((EventListener)iterator.next()).onEvent(event, data);
  }

  public synchronized void removeListener(EventListener listener)
  {
    this.listeners.remove(listener);
  }
}

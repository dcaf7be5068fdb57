package sunny.application.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Single process-wide listener list, reached through getInstance.
 */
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

  /**
   * Adding the same listener again is ignored, so each listener gets an event only once.
   */
  public synchronized void addListener(EventListener paramEventListener)
  {
    if (!this.listeners.contains(paramEventListener))
      this.listeners.add(paramEventListener);
  }

  /**
   * Listeners run in the order they were added, on the caller's thread, with the lock held. A
   * listener must not add or remove listeners inside onEvent, because the iterator would then
   * throw ConcurrentModificationException.
   */
  public synchronized void dispatch(String paramString, Object paramObject)
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
      ((EventListener)localIterator.next()).onEvent(paramString, paramObject);
  }

  public synchronized void removeListener(EventListener paramEventListener)
  {
    this.listeners.remove(paramEventListener);
  }
}

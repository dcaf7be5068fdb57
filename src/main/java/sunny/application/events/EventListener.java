package sunny.application.events;

public abstract interface EventListener
{
  /**
   * Gets the event name and its payload. It is called on the dispatching thread while the bus lock
   * is held.
   */
  public abstract void onEvent(String paramString, Object paramObject);
}

/*
 * Callback that EventBus.dispatch calls with an event name and payload.
 */
package sunny.application.events;

public interface EventListener
{
  void onEvent(String event, Object data);
}

/*
 * Holds the single EventBus, created when this class is first loaded.
 */
package sunny.application.events;

class EventBusHolder
{
  static final EventBus INSTANCE = new EventBus();
}

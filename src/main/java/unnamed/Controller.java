/*
 * Contract, extending ListenerBase, for an object that is configured and bound to an item and then
 * receives events and actions; it imposes no call order.
 */
package unnamed;

public interface Controller extends ListenerBase {
   void reset();

   void setState(EmptyMarker state);

   void setListener(EventSink listener);

   void setIndex(int index);

   void setCount(int count);

   void bindItem(Item item);

   void onEvent(Event event);

   void onAction(Action action);
}

package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Routes one bus event to the handler. "newmsg" and "challenged" events from sources other than
 * the two chat screens are also offered to bus.pendingEvents.
 */
public final class RxBusEventConsumer implements Consumer {
   public final EventBus bus;
   public final String event;
   public final String source;
   public final Consumer handler;

   public RxBusEventConsumer(EventBus bus, String event, String source, Consumer handler) {
      this.bus = bus;
      this.event = event;
      this.source = source;
      this.handler = handler;
   }

   @Override
   public final void accept(Object value) throws Throwable {
      String event = this.event;
      String source = this.source;
      EventBus bus = this.bus;
      boolean isNewMessage;

      try {
         isNewMessage = event.equals("newmsg");
      } catch (Exception e) {
         Log.e("RxBus", StringConcat.concat("Consumer error for event ", event, " (source ", source, ")"), e);
         return;
      }

      Consumer handler = this.handler;
      Object payload = value;

      try {
         // Events other than new messages and challenges, and events from the main or TV chat screen, go straight to the handler
         if (!isNewMessage && !event.equals("challenged") || source.equals("QUATEREL - MainFragment") || source.equals("TvChatFragment")) {
            handler.accept(payload);
            return;
         }

         // Here "newmsg" is only queued and never handled. "challenged" is queued and also
         // handled.
         ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue)bus.pendingEvents;
         queue.offer(payload);
         if (event.equals("challenged")) {
            handler.accept(payload);
         }

         return;
      } catch (Exception e) {
         Log.e("RxBus", StringConcat.concat("Consumer error for event ", event, " (source ", source, ")"), e);
      }

   }
}

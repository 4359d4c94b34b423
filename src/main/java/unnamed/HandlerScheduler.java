/*
 * Runs tasks on an Android Handler's thread and can cancel all of them at once. Each posted
 * message carries this scheduler as its token, so dispose can remove every pending one in a single
 * call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
   public volatile boolean disposed;
   public final Handler handler;

   public HandlerScheduler(Handler handler) {
      this.handler = handler;
   }

   // Posts the runnable without delay; the unit argument is not consulted
   @Override
   public final Disposable2 schedule(Runnable run, TimeUnit unit) {
      if (TimeUnit.NANOSECONDS != null) {
         if (this.disposed) {
            return EmptyDisposable.INSTANCE;
         } else {
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            // The token is what lets dispose find this message through removeCallbacksAndMessages.
            message.obj = this;
            this.handler.sendMessageDelayed(message, 0L);
            // Disposal may happen on another thread between the first check and the send, so the
            // flag is read again and the callback just posted is removed.
            if (this.disposed) {
               this.handler.removeCallbacks(scheduled);
               return EmptyDisposable.INSTANCE;
            } else {
               return scheduled;
            }
         }
      } else {
         NullChecks.throwNullPointer("unit == null");
         return null;
      }
   }

   @Override
   public final void dispose() {
      this.disposed = true;
      this.handler.removeCallbacksAndMessages(this);
   }
}

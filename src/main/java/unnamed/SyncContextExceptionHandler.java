/*
 * Handles an exception that escapes the host's synchronization context by logging it at SEVERE. On
 * the first failure it also puts the host into panic: its scheduled task is disabled and
 * cancelled, the channel is reset, and a PanicPicker carrying the error is installed. Subchannel
 * state is then cleared and the state listener is told TRANSIENT_FAILURE.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SyncContextExceptionHandler implements Thread.UncaughtExceptionHandler {
   public final GameHost channel;

   public SyncContextExceptionHandler(GameHost channel) {
      this.channel = channel;
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable error) {
      Logger logger = GameHost.log;
      Level level = Level.SEVERE;
      GameHost host = this.channel;
      logger.log(level, "[" + host.id + "] Uncaught exception in the SynchronizationContext. Panic!", error);
      // The panicked flag makes the shutdown run once; later uncaught exceptions are only logged.
      if (!host.panicked) {
         host.panicked = true;
         ScheduledTask task = host.state;
         task.enabled = false;
         Future future = task.future;
         if (future != null) {
            // cancel(false) lets a run already in progress finish, and clearing the reference
            // keeps it from being cancelled again.
            future.cancel(false);
            task.future = null;
         }
         host.resetChannel(false);
         PanicPicker picker = new PanicPicker(error);
         // The picker is kept on the host and also pushed to pickerHolder, so new picks fail with
         // the stored error.
         host.panicPicker = picker;
         host.pickerHolder.updatePicker(picker);
         host.subchannelHolder.updateState(null);
         ChannelLogger channelLog = host.channelLogger;
         channelLog.log(4, "PANIC! Entering TRANSIENT_FAILURE");
         host.stateListener.onState(ConnectivityState.TRANSIENT_FAILURE);
      }

   }
}

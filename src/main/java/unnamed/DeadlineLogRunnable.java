/*
 * Cancels a stream with a DEADLINE_EXCEEDED status whose description records the elapsed deadline
 * and the name-resolution delay taken from the call options. It first attaches a fresh insight to
 * the stream and then appends that insight's text to the end of the message.
 */
package unnamed;

import java.util.Locale;

public final class DeadlineLogRunnable implements Runnable {
   public final ServiceContext context;
   public final long deadlineNanos;

   public DeadlineLogRunnable(ServiceContext context, long deadlineNanos) {
      this.context = context;
      this.deadlineNanos = deadlineNanos;
   }

   @Override
   public final void run() {
      Action insight = new Action(1);
      ServiceContext context = this.context;
      context.stream.appendInsight(insight);
      long remaining = this.deadlineNanos;
      long absolute = Math.abs(remaining);
      long nanosPerSecond = 1000000000L;
      // Splits the magnitude into whole seconds and a nanosecond remainder, with the sign added
      // separately. For example, -1500000000 gives seconds 1 and nanos 500000000, printed as
      // "-1.500000000s. ".
      long seconds = absolute / nanosPerSecond;
      long nanos = Math.abs(remaining) % nanosPerSecond;
      StringBuilder builder = new StringBuilder();
      builder.append("deadline exceeded after ");
      if (remaining < 0L) {
         builder.append('-');
      }

      builder.append(seconds);
      Locale locale = Locale.US;
      String fraction = String.format(locale, ".%09d", nanos);
      builder.append(fraction).append("s. ");
      builder.append("Name resolution delay ");
      Long delay = (Long)context.callOptions.getOption(SafStateHelper.nameResolutionDelayedKey);
      double delaySeconds;
      // An absent option is reported as 0.000000000 seconds rather than left out.
      if (delay == null) {
         delaySeconds = 0.0D;
      } else {
         long delayNanos = delay.longValue();
         // The stored delay is in nanoseconds and is divided by ServiceContext.NANOS_PER_SECOND so
         // it prints as fractional seconds.
         delaySeconds = (double)delayNanos / ServiceContext.NANOS_PER_SECOND;
      }

      String delayText = String.format(locale, "%.9f seconds. ", delaySeconds);
      builder.append(delayText).append(insight);
      context.stream.cancel(EmptyMarker.DEADLINE_EXCEEDED.withDescription(builder.toString()));
   }
}

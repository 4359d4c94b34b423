/*
 * Continuation state for ChannelSession.execute, holding its label, result, index and session
 * between suspensions.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
   public final ChannelSession this$0;
   public Object result;
   public int label;
   public int index;
   public ChannelSession context;

   public SuspendContinuation(ChannelSession var1, ContinuationBase var2) {
      super(var2);
      this.this$0 = var1;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label before re-entering execute with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.execute(this);
   }
}

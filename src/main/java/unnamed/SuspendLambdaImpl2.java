/*
 * Continuation whose invokeSuspend passes the incoming result to ResultChecks.checkResult, then
 * returns that same object.
 */
package unnamed;

public final class SuspendLambdaImpl2 extends ContinuationBase {
   public SuspendLambdaImpl2(cv continuation, uv context) {
      super(continuation, context);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      ResultChecks.checkResult(obj);
      return obj;
   }
}

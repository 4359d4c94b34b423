/*
 * Two-step coroutine state machine. At label 0 it starts the block with receiver and this
 * continuation, then moves to label 1. Resuming at label 1 moves to label 2 and returns the result
 * after a failure check. Any other label reports an already-completed message and returns null.
 */
package unnamed;

public final class SuspendLambdaImpl extends ContinuationBase {
    public int label;
    public final PrimitiveClass3 block;
    public final Continuation receiver;

    public SuspendLambdaImpl(Continuation n, ChannelCell any, PrimitiveClass3 fun2, Continuation n2) {
        super(n, any);
        this.block = fun2;
        this.receiver = n2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                this.label = 2;
                DialogHelper.throwOnFailure(obj);
                return obj;
            }
            Logger2.reportMessage("This coroutine had already completed");
            return null;
        }
        this.label = 1;
        DialogHelper.throwOnFailure(obj);
        PrimitiveClass3 function2 = this.block;
        // getClass throws NullPointerException for a null block before the arity check runs.
        function2.getClass();
        AppUtils.checkFunctionArity(2, function2);
        return function2.invoke(this.receiver, this);
    }
}

/*
 * State machine for a suspend lambda. The first resume checks the result and invokes block with
 * the receiver and this continuation. A second resume rethrows any failure and otherwise returns
 * the result. Any later resume logs an error and returns null.
 */
package unnamed;

public final class SuspendLambdaContinuation extends RestrictedContinuation {

    public int label;
    public final PrimitiveClass3 block;
    public final ContinuationRef receiver;

    public SuspendLambdaContinuation(
            ContinuationRef continuation, ContinuationRef continuation2, PrimitiveClass3 block) {
        super(continuation);
        this.block = block;
        this.receiver = continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                // The label moves to 2 before the check, so a further resume goes to the error
                // branch.
                this.label = 2;
                DialogHelper.throwOnFailure(obj);
                return obj;
            }
            Logger2.error("This coroutine had already completed");
            return null;
        }
        this.label = 1;
        DialogHelper.throwOnFailure(obj);
        PrimitiveClass3 block = this.block;
        // block must accept two arguments: the receiver and this continuation.
        AppUtils.checkFunctionArity(2, block);
        return block.invoke(this.receiver, this);
    }
}

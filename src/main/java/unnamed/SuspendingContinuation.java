/*
 * Continuation that stores the resumed result, sets the sign bit of label and re-enters its
 * owner's resume with itself.
 */
package unnamed;

public final class SuspendingContinuation
        extends ContinuationBase {
    public int label;
    public final SuspendTarget owner;

    public Object result;
    public SuspendState savedState;
    public Object savedArg;

    public SuspendingContinuation(SuspendTarget suspendFunction, ContinuationBase continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets the top bit and keeps the lower bits, e.g. a label of 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}

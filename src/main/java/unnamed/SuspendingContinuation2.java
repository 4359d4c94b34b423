/*
 * Continuation frame for a suspending call on ActivityHost. Its fields keep the call's state
 * between suspensions, and resuming re-enters awaitResult with this frame.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {
    public final ActivityHost owner;

    public ActivityHost target;

    public SharedFlowState sharedFlow;

    public FlowContext context;

    public int label;

    public Object result;

    public SuspendingContinuation2(ActivityHost owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label lets awaitResult tell a resumed frame apart from a fresh
        // call.
        label |= Integer.MIN_VALUE;
        // The null first argument works because awaitResult restores its state from this frame
        // rather than from the argument.
        return owner.awaitResult(null, this);
    }
}

/*
 * Keeps the state of a suspended AssetLoader.load call: scope, receiver and label survive across
 * suspensions. invokeSuspend stores the resumed result, sets the top bit of label, and calls load
 * again with this same continuation.
 */
package unnamed;

public final class SuspendedInvokeContinuation extends ContinuationBase {
    public SuspendedInvokeContinuation(cv completion) {
        super(completion);
    }

    public ScopeHandle scope;
    public ValueHolder receiver;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        return AssetLoader.load(null, this);
    }
}

/*
 * Wraps the non-null Throwable of a failed future and offers one shared FAILURE instance.
 */
package unnamed;

public final class FutureFailure {
    public static final FutureFailure FAILURE = new FutureFailure(new FailureReason("Failure occurred while trying to finish a future.", 2));
    public final Throwable cause;

    public FutureFailure(Throwable th) {
        this.cause = NullChecks.checkNotNull(th);
    }
}

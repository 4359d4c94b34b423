package unnamed;

/**
 * Base class for a coroutine with restricted suspension; it always runs in the empty context.
 */
public abstract class RestrictedContinuation extends xd {
    /**
     * A null completion is accepted. Any other context than EmptyContext is rejected.
     */
    public RestrictedContinuation(cv completion) {
        super(completion);
        if (completion != null && completion.getContext() != EmptyContext.INSTANCE) {
            MultiFunctionAdapter.throwIllegalArgumentMessage("Coroutines with restricted suspension must have EmptyCoroutineContext");
            // Reached only if the helper returns. throw null then raises a NullPointerException.
            throw null;
        }
    }

    @Override
    public final uv getContext() {
        return EmptyContext.INSTANCE;
    }
}

/*
 * Resolves a request by asking the delegate handler first and wrapping its result, together with
 * this transformer, in a DelegatingResult. With no delegate it returns a FallbackResult built from
 * this transformer alone.
 */
package unnamed;

public final class ChainedTransformer extends RequestHandler{
    public final CompletableItem outer;
    public final RequestHandler delegate;

    public ChainedTransformer(CompletableItem outer, RequestHandler delegate){
        this.outer = outer;
        this.delegate = delegate;
    }

    @Override
    public final SafStateHelper resolve(MessageSwipeCallback request, MediaConstraints constraints){
        RequestHandler delegate = this.delegate;
        if(delegate != null){
            SafStateHelper inner = delegate.resolve(request, constraints);
            return new DelegatingResult(this, inner);
        }
        return new FallbackResult(this);
    }
}

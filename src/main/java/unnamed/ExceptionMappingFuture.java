/*
 * Fills in two TransformFuture hooks: mapFailure casts the fallback to Function and applies it to
 * the failure cause, and setResult completes this future with the given value through set.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ExceptionMappingFuture extends TransformFuture {
    public ExceptionMappingFuture(ListenableFuture listenableFuture, Class exceptionType, Object fallback) {
        super(listenableFuture, exceptionType, fallback);
    }

    @Override // unnamed.TransformFuture
    public final Object mapFailure(Object fallback, Throwable cause) {
        return ((Function) fallback).apply(cause);
    }

    @Override // unnamed.TransformFuture
    public final void setResult(Object result) {
        set(result);
    }
}

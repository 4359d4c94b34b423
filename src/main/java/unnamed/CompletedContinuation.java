/*
 * Immutable record of a finished continuation: its result, an optional cancel handler, an
 * onCancellation callback, an idempotent-resume marker and a cancel cause. Two records are equal
 * only when all five fields match pairwise through os0.d, and hashCode combines the same five
 * fields. The static a derives a copy that can swap the handler and the cause while keeping the
 * rest.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
    public final Object result;
    public final p20 cancelHandler;
    public CompletedContinuation(Object result, p20 cancelHandler, qj0 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * The mask picks nulls: bit 2 drops cancelHandler, bit 4 drops onCancellation, bit 16 drops
     * the cause, and idempotentResume is always null. Mask 6 keeps only the result and the cause.
     */
    public CompletedContinuation(Object result, p20 cancelHandler, qj0 onCancellation, CancellationException cancellationException, int i) {
        this(result, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellation, null, (i & 16) != 0 ? null : cancellationException);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // Fields are compared in declaration order; the first mismatch returns false.
        if (!os0.d(this.result, completedContinuation.result)) {
            return false;
        }
        if (!os0.d(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!os0.d(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!os0.d(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        return os0.d(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public int hashCode() {
        Object result = this.result;
        // A 31-multiplier fold in which null fields count as 0, so a record with every field null
        // hashes to 0.
        int hashCode = ((result == null ? 0 : result.hashCode()) * 31) + (this.cancelHandler == null ? 0 : this.cancelHandler.hashCode());
        qj0 onCancellation = this.onCancellation;
        int hashWithCancellation = ((hashCode * 31) + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int hashWithResume = (hashWithCancellation + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return hashWithResume + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(")");
        return sb.toString();
    }

    // Copy with replaced fields; bit 2 keeps the old cancelHandler, bit 16 keeps the old cancelCause.
    public static CompletedContinuation a(CompletedContinuation completedContinuation, p20 cancelHandler, CancellationException cancellationException, int i) {
        p20 cancelHandler2 = (i & 2) != 0 ? completedContinuation.cancelHandler : cancelHandler;
        qj0 onCancellation = completedContinuation.onCancellation;
        Object idempotentResume = completedContinuation.idempotentResume;
        Throwable cancelCause = (i & 16) != 0 ? completedContinuation.cancelCause : cancellationException;
        return new CompletedContinuation(completedContinuation.result, cancelHandler2, onCancellation, idempotentResume, cancelCause);
    }

    public final qj0 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;
}

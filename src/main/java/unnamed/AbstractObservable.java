/*
 * Base for observable sources: subscribe passes the observer to the subclass's subscribeActual,
 * rethrows a NullPointerException unchanged, and wraps any other non-fatal throwable as the cause
 * of a new NullPointerException.
 */
package unnamed;

public abstract class AbstractObservable {
    public final void subscribe(ValueObserver valueObserver) {
        try {
            this.subscribeActual(valueObserver);
        }
        catch (NullPointerException nullPointerException) {
            throw nullPointerException;
        }
        catch (Throwable throwable) {
            ErrorReporter2.throwIfFatal(throwable);
            NullPointerException wrapped = new NullPointerException("subscribeActual failed");
            wrapped.initCause(throwable);
            throw wrapped;
        }
    }

    public abstract void subscribeActual(ValueObserver valueObserver);
}

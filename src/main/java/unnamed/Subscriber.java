/*
 * Receives one subscription handle, then either a single value or an error.
 */
package unnamed;

public interface Subscriber {
    void onSubscribe(Disposable2 disposable);

    void onError(Throwable throwable);

    void onSuccess(Object value);
}

package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Supplies a ListenableFuture on each call, so the asynchronous work starts only when asked.
 */
public interface FutureSupplier {

    /**
     * Gets a result.
     *
     * @return a result
     */
    ListenableFuture call();
}

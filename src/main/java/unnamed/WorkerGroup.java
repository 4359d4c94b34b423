/*
 * Owns a fixed set of InnerObserver workers, one per slot and each given its own index, plus a
 * results array of the same size. The inherited integer starts at maxConcurrency, and dispose
 * swaps it to 0, so only the first dispose call reaches the workers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerGroup extends AtomicInteger implements Disposable2
{
    public final ParentObserver scheduler;
    public final LazyConstants queue;
    public final InnerObserver[] workers;
    public final Object[] results;

    public WorkerGroup(ParentObserver parent, int maxConcurrency, LazyConstants queue1)
    {
        super(maxConcurrency);
        this.scheduler = parent;
        this.queue = queue1;
        InnerObserver[] a = new InnerObserver[maxConcurrency];
        for (int i = 0; i < maxConcurrency; i++)
        {
            a[i] = new InnerObserver(this, i);
        }
        this.workers = a;
        this.results = new Object[maxConcurrency];
    }

    /**
     * Disposes every worker except the one at index; the counter is left as it is.
     */
    public final void disposeExcept(int index)
    {
        InnerObserver[] a = this.workers;
        int n = a.length;
        for (int i = 0; i < index; i++)
        {
            InnerObserver worker = a[i];
            DisposeHelper.dispose(worker);
        }
        for (int i = index + 1; i < n; i++)
        {
            InnerObserver worker = a[i];
            DisposeHelper.dispose(worker);
        }
    }

    @Override
    public final void dispose()
    {
        // getAndSet makes disposal happen once even with concurrent callers; later calls read 0
        // and return.
        if (getAndSet(0) > 0)
        {
            InnerObserver[] a = this.workers;
            int n = a.length;
            for (int i = 0; i < n; i++)
            {
                InnerObserver worker = a[i];
                DisposeHelper.dispose(worker);
            }
        }
    }
}

package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the download threads; each runs its work at background priority. */
public final class PriorityThreadFactory implements ThreadFactory {
    public final int kind;

    public PriorityThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(this, runnable));
    }
}

/*
 * Builds three executors: a fixed pool fed by a priority queue, a plain single-thread executor,
 * and a SerialTaskRunner created with 1.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class EmptyState {
	public final ReleasableThreadPool executor;
	public final ExecutorService singleExecutor;
	public final SerialTaskRunner serialRunner;
	/**
	 * Two threads per available processor plus one, so 4 processors give 9.
	 */
	public static final int poolSize = 2 * Runtime.getRuntime().availableProcessors() + 1;

	public EmptyState() {
		PriorityThreadFactory participant = new PriorityThreadFactory(0);
		PriorityBlockingQueue queue = new PriorityBlockingQueue();
		// Core and maximum sizes are equal, so the pool keeps exactly poolSize threads.
		this.executor = new ReleasableThreadPool(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue, participant);
		ExecutorService single = Executors.newSingleThreadExecutor();
		this.singleExecutor = single;
		this.serialRunner = new SerialTaskRunner(1);
	}
}

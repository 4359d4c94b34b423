/*
 * Default coroutine dispatcher as one INSTANCE built at class load. Every dispatch hands the task
 * to a BackendPool sized from DispatcherConfig and ignores the coroutine context.
 */
package unnamed;

public final class DefaultDispatcher extends DispatcherBase {

	public static final DefaultDispatcher INSTANCE;
	public BackendPool backend;
	@Override
	public final void close() {
		// The dispatcher is a shared singleton, so closing it is refused outright.
		throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");		
	}
	@Override
	public final void dispatch(final CoroutineContext coroutineContext, final Runnable runnable) {
		backend.dispatch(runnable,false);
	}
	@Override
	public final String toString() {
		return "Dispatchers.Default";
	}
	static {
		// The config values are read once, when this class initializes.
		final int corePoolSize = DispatcherConfig.corePoolSize;
		final int maxPoolSize = DispatcherConfig.maxPoolSize;
		final long idleWorkerKeepAliveNs = DispatcherConfig.idleWorkerKeepAliveNs;
		final String schedulerName = DispatcherConfig.schedulerName;
		(INSTANCE=new DefaultDispatcher()).backend = new BackendPool(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAliveNs);
	}
}

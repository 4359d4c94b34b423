/*
 * Helper bound to one GameHost channel that hands out the channel's registry, scheduled executor
 * and sync context. State changes, job creation and cancellation each first assert that the caller
 * is already on the sync context's thread. State changes and cancellation then queue the real work
 * through execute, and job creation returns a new ManagedCell for the channel.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ManagedChannelHelper extends CoroutineUtils {
	public final GameHost channel;
	public LogEventBatch currentState;
	public ManagedChannelHelper(GameHost channel) {
		super();
		this.channel = channel;
	}
	@Override
	public final void dispatchSchedule(ChannelState newState, SchedulerPicker newPicker) {
		final SyncContext syncContext = this.channel.syncContext;
		syncContext.checkCurrentThread();
		Preconditions.checkNotNull(newState, "newState");
		Preconditions.checkNotNull(newPicker, "newPicker");
		syncContext.execute(new ChannelTask(this,newPicker,newState,4));
	}
	@Override
	public final ChannelCell createJob(ResolverFactory args) {
		this.channel.syncContext.checkCurrentThread();
		// New jobs are refused once the channel is terminating.
		Preconditions.checkState(!this.channel.terminating, "Channel is being terminated");
		return new ManagedCell(this.channel,args);
	}
	@Override
	public final ClassRegistry getDispatcher() {
		return this.channel.channelRegistry;
	}

	@Override
	public final ScheduledExecutorService getExecutor() {
		return this.channel.scheduledExecutor;
	}

	@Override
	public final SyncContext getRetryPolicy() {
		return this.channel.syncContext;
	}

	@Override
	public final void onCancelled() {
		final SyncContext syncContext = this.channel.syncContext;
		syncContext.checkCurrentThread();
		syncContext.execute(new LobbyHolder(this, 25));
	}
}

/*
 * Listener for name-resolution results that never handles them on the calling thread. Errors and
 * resolved addresses are each wrapped in a ResolverListenerTask, of kind 0 or 1, and run on the
 * game host's executor.
 */
package unnamed;

public final class ResponseChannel extends Preconditions {
    public final ManagedChannelHelper callOptions;
    public final GameHost channel;
    public final AddressResolver resolver;

    public ResponseChannel(GameHost gameHost, ManagedChannelHelper managedChannelHelper, ErrorReporter2 errorReporter2) {
        super(0);
        this.channel = gameHost;
        this.callOptions = managedChannelHelper;
        Preconditions.checkNotNull(errorReporter2, "resolver");
        this.resolver = errorReporter2;
    }

    @Override // unnamed.Preconditions
    public final void onClose(EmptyMarker status) {
        // Only error statuses may close the listener; an OK status fails the argument check.
        Preconditions.checkArgument(!status.isOk(), "the error status must not be OK");
        this.channel.executor.execute(new ResolverListenerTask(0, this, status));
    }

    @Override // unnamed.Preconditions
    public final void onMessage(ResolvedAddresses resolvedAddresses) {
        this.channel.executor.execute(new ResolverListenerTask(1, this, resolvedAddresses));
    }
}

/*
 * Client call that picks a Route for its method when started and then delegates to a call created
 * by the stream provider. The constructor settles the executor and rebuilds the call options with
 * it. start waits on the channel state's marker, and once it is done looks the route up by full
 * method name, then by service name, then falls back to the default, attaching it under
 * Route.ROUTE_KEY before creating and starting the delegate. cancel and getRealCall act on
 * whatever delegate is current.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RouteSelectingCall extends AbstractCall {
    public final BadgeHolder method;
    public final Executor executor;
    public final CallContext context;
    public final RouteSelector channel;
    public final BaseModel clientStreamProvider;
    public SessionOptions callOptions;
    public DialogHelper realCall;

    public RouteSelectingCall(RouteSelector channel, ClientStreamProvider clientStreamProvider, Executor executor, BadgeHolder method, SessionOptions callOptions) {
        this.channel = channel;
        this.clientStreamProvider = clientStreamProvider;
        this.method = method;
        Executor callExecutor = callOptions.executor;
        // The options' own executor wins over the argument: with options executor E and argument
        // X, E is used and written back into the rebuilt options, and X is used only when the
        // options carry none.
        if (callExecutor != null) {
            executor = callExecutor;
        }
        this.executor = executor;
        CallOptionsBuilder builder = SessionOptions.toBuilder(callOptions);
        builder.executor = executor;
        this.callOptions = new SessionOptions(builder);
        // Captures the CallContext current at construction, not at start.
        this.context = CallContext.current();
    }

    @Override
    public final void start(AppUtils responseListener, MediaConstraints headers) {
        SessionOptions newOptions = this.callOptions;
        BadgeHolder newMethod = this.method;
        Checks.checkNotNull(newMethod, "method");
        Checks.checkNotNull(newOptions, "callOptions");
        ActivityHost gameRecord = this.channel.getState();
        EmptyMarker markerBinding = (EmptyMarker) gameRecord.first;
        // While the marker is not done, a DeferredCallTask holding the listener and a future of
        // the marker runs on the executor, and realCall becomes GameHost.IDLE so cancel before
        // then reaches IDLE.
        if (!markerBinding.isDone()) {
            EmptyMarker afterDialog = MarkerUtils.toFuture(markerBinding);
            DeferredCallTask promote = new DeferredCallTask(this, responseListener, afterDialog);
            this.executor.execute(promote);
            this.realCall = GameHost.IDLE;
            return;
        }
        RoutingState state = (RoutingState) gameRecord.second;
        // Lookup order is full method name, then service name, then the state's default route.
        Route r = (Route) state.byFullName.get((String) newMethod.fullName);
        if (r == null) {
            String serviceName = (String) newMethod.serviceName;
            r = (Route) state.byServiceName.get(serviceName);
        }
        if (r == null) {
            r = state.defaultRoute;
        }
        // With no route found the options stay unchanged.
        if (r != null) {
            this.callOptions = this.callOptions.withOption(Route.ROUTE_KEY, r);
        }
        SessionOptions session = this.callOptions;
        BaseModel provider = this.clientStreamProvider;
        // realCall is assigned before start is called on it, so cancel and getRealCall see the new
        // delegate.
        this.realCall = provider.newStream(newMethod, session);
        this.realCall.start(responseListener, headers);
    }

    @Override
    public final void cancel(String message, Throwable cause) {
        DialogHelper call = this.realCall;
        // realCall is null until start runs, so an earlier cancel does nothing.
        if (call != null) {
            call.cancel(message, cause);
        }
    }

    @Override
    public final DialogHelper getRealCall() {
        return this.realCall;
    }
}

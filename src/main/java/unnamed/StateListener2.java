/*
 * Routes subchannel state updates by kind. Kind 0 forwards the update to the second callback and
 * then to the first object's state listener. Kind 1 records the state and forwards it unless
 * suppressed. Any other kind drives a pick-first balancer. It ignores SHUTDOWN and refreshes name
 * resolution on TRANSIENT_FAILURE or IDLE. While the balancer is in TRANSIENT_FAILURE it stays
 * there on CONNECTING and requests a connection on IDLE. Otherwise it builds a picker for the new
 * state, stores the state and publishes both.
 */
package unnamed;

public final class StateListener2 implements ResultCallback2 {
    public final Object first;
    public final Object second;
    public final int kind;

    public StateListener2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handle(UiEvent pair) {
        switch (this.kind) {
            case 0:
                ResultCallback2 onCertValidationResultCallback = (ResultCallback2) this.second;
                onCertValidationResultCallback.handle(pair);
                IdentityMediatorAdapter result = (IdentityMediatorAdapter) this.first;
                result.stateListener.handle(pair);
                return;
            case 1:
                SubchannelStateTracker stateTracker = (SubchannelStateTracker) this.first;
                // The state is recorded even while suppressed, so the latest value is still
                // available afterwards.
                stateTracker.lastState = pair;
                if (!stateTracker.suppressed) {
                    ResultCallback2 onCertConfigCallback = (ResultCallback2) this.second;
                    onCertConfigCallback.handle(pair);
                    return;
                }
                return;
            default:
                PickFirstLoadBalancer pickFirstLeafLoadBalancer = (PickFirstLoadBalancer) this.first;
                CoroutineUtils synchronizationContext = pickFirstLeafLoadBalancer.helper;
                AbstractMapBase subchannels = (AbstractMapBase) this.second;
                ChannelState currentState = pair.state;
                if (currentState == ChannelState.SHUTDOWN) {
                    return;
                }
                ChannelState newState2 = ChannelState.TRANSIENT_FAILURE;
                ChannelState newState1 = ChannelState.IDLE;
                if (currentState == newState2 || currentState == newState1) {
                    synchronizationContext.refreshNameResolution();
                }
                newState2 = pickFirstLeafLoadBalancer.currentState;
                // Staying in TRANSIENT_FAILURE here stops a CONNECTING update from replacing the
                // error picker. An IDLE update triggers a new connection attempt instead of
                // publishing.
                if (newState2 == ChannelState.TRANSIENT_FAILURE) {
                    if (currentState == ChannelState.CONNECTING) {
                        return;
                    }
                    if (currentState == newState1) {
                        pickFirstLeafLoadBalancer.requestConnection();
                        return;
                    }
                }
                // Ordinal 0 gets a picker with no result. Ordinal 1 picks the subchannels. Ordinal
                // 2 fails with the update's status. Ordinal 3 requests a connection. Higher
                // ordinals are rejected.
                int i = currentState.ordinal();
                Picker picker;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                ArgumentChecks.fail(currentState, "Unsupported state:");
                                return;
                            }
                            picker = new ConnectionRequestPicker(pickFirstLeafLoadBalancer, subchannels);
                        } else {
                            picker = new FixedPicker(PickOutcome.withError(pair.status));
                        }
                    } else {
                        picker = new FixedPicker(PickOutcome.withSubchannel(subchannels, null));
                    }
                } else {
                    picker = new FixedPicker(PickOutcome.NO_RESULT);
                }
                // The balancer's state is updated before publishing, so the next update compares
                // against this state.
                pickFirstLeafLoadBalancer.currentState = currentState;
                synchronizationContext.updateBalancingState(currentState, picker);
                return;
        }
    }
}

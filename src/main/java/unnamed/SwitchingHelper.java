/*
 * Balancer used inside a GracefulSwitchBalancer while no policy has been switched in. A resolution
 * error puts the owner's helper into TRANSIENT_FAILURE with a FixedPicker carrying
 * PickResult.withError of that status. Resolved addresses throw IllegalStateException, and
 * shutdown has nothing to release.
 */
package unnamed;

public final class SwitchingHelper extends CarouselStrategy {
    public final GracefulSwitchBalancer owner;

    public SwitchingHelper(GracefulSwitchBalancer grpcManagingServerProvider) {
        this.owner = grpcManagingServerProvider;
    }

    @Override
    public final void handleNameResolutionError(EmptyMarker error) {
        LoadBalancerHelper delegate = this.owner.helper;
        FixedPicker errorPicker = new FixedPicker(PickResult.withError(error), 1);
        delegate.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, errorPicker);
    }

    @Override
    public final void handleResolvedAddresses(ResolvedAddressGroup resolvedAddresses) {
        throw new IllegalStateException("GracefulSwitchLoadBalancer must switch to a load balancing policy before handling ResolvedAddresses");
    }

    @Override
    public final void shutdown() {
    }
}

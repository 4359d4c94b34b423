/*
 * Load balancer that keeps a single subchannel for the whole resolved address list and reports
 * state changes through the helper. The first accepted resolution creates and connects that
 * subchannel and publishes CONNECTING; later resolutions pass the new addresses to the existing
 * subchannel. An empty address list becomes an UNAVAILABLE status and is handled as a resolution
 * error, which closes the subchannel and publishes TRANSIENT_FAILURE. requestConnection and
 * shutdown act only while a subchannel exists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class PickFirstLoadBalancer extends CarouselStrategy {
    public AbstractMapBase subchannel;
    /**
     * Last state handed to the helper; it starts as IDLE and is updated on each dispatch made
     * here.
     */
    public ConnectivityState currentState;

    public final CoroutineUtils helper;

    public PickFirstLoadBalancer(CoroutineUtils helper) {
        this.currentState = ConnectivityState.IDLE;
        this.helper = helper;
    }

    @Override
    public final EmptyMarker acceptResolvedAddresses(ResolvedAddressGroup resolvedAddresses) {
        List servers = resolvedAddresses.addresses;
        if (servers.isEmpty()) {
            // The status names both the empty list and the attributes, so the failure can be
            // traced back to the resolver output.
            EmptyMarker unavailableStatus = EmptyMarker.UNAVAILABLE.withDescription("NameResolver returned no usable address. addrs=" + servers + ", attrs=" + resolvedAddresses.attributes);
            this.handleResolutionError(unavailableStatus);
            return unavailableStatus;
        } else {
            Object config = resolvedAddresses.loadBalancingConfig;
            // A BooleanHolder config whose value is true asks for the addresses to be shuffled; a
            // null or false value keeps the resolver's order.
            if(config instanceof BooleanHolder){
                Boolean shuffle = ((BooleanHolder) config).value;
                if(shuffle != null && shuffle){
                    // The shuffle works on a copy, so the list held by resolvedAddresses is left
                    // in its original order.
                    servers = new ArrayList<>(servers);
                    Collections.shuffle(servers, new Random());
                }
            }
            AbstractMapBase subchannel1 = this.subchannel;
            // The first resolution creates the subchannel; later resolutions only update its
            // addresses and keep the same subchannel.
            if (subchannel1 == null) {
                SubchannelArgs builder = SubchannelArgs.newBuilder();
                builder.setAddresses(servers);
                SubchannelArgs args = new SubchannelArgs(builder.addresses, builder.attributes, builder.options);

                subchannel1 = this.helper.createJob(args);
                // The listener is set before connect is called, so state changes from the
                // connection attempt reach it.
                subchannel1.setListener(new StateListener2(2, this, subchannel1));
                this.subchannel = subchannel1;

                // The picker for the new subchannel is published with CONNECTING before the
                // connection starts.
                StatePicker picker = new StatePicker(PickerHelper.forSubchannel(subchannel1, null));
                this.helper.dispatchSchedule(this.currentState = ConnectivityState.CONNECTING, picker);
                subchannel1.connect();
            } else
                subchannel1.updateAddresses(servers);

            return EmptyMarker.OK;
        }
    }

    @Override
    public final void handleResolutionError(EmptyMarker error) {
        AbstractMapBase subchannel1 = this.subchannel;
        if (subchannel1 != null) {
            // Closing and clearing the field means the next successful resolution builds a new
            // subchannel.
            subchannel1.close();
            this.subchannel = null;
        }

        StatePicker picker = new StatePicker(PickerHelper.forError(error));
        this.helper.dispatchSchedule(this.currentState = ConnectivityState.TRANSIENT_FAILURE, picker);
    }

    @Override
    public final void requestConnection() {
        AbstractMapBase subchannel1 = this.subchannel;
        // Without a subchannel, that is before any resolution or after an error, the request does
        // nothing.
        if (subchannel1 != null) {
            subchannel1.connect();
        }

    }

    @Override
    public final void shutdown() {
        AbstractMapBase subchannel1 = this.subchannel;
        if (subchannel1 != null) {
            subchannel1.close();
        }

    }
}

/*
 * Reacts to state changes of one subchannel owned by a pick-first balancer, updating the
 * balancer's state, picker and address position. Reports from a subchannel that is no longer the
 * entry stored for its first address are ignored, as is SHUTDOWN. The subchannel's entry records
 * the new state before the balancer-wide decisions are made.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.HashMap;
import java.util.List;

public final class SubchannelStateListener implements ResultCallback2{
  public final AbstractMapBase subchannel;
  public final PickFirstBalancer owner;

  public SubchannelStateListener(PickFirstBalancer owner, AbstractMapBase subchannel) {
    this.owner = owner;
    this.subchannel = subchannel;
  }

  @Override
  public void handle(ChannelStateInfo pendingTransition) {
    BalancerHelper helper = owner.helper;
    ChannelState newState = pendingTransition.state;
	BalancerHelper forwardingHelper = helper;
    HashMap<SocketAddress, SubchannelEntry> subchannels = owner.subchannels;
    AbstractMapBase subch = subchannel;
    SocketAddress addr = (SocketAddress) subch.getAddresses().addresses.get(0);
    SubchannelEntry node = subchannels.get(addr);
    if (node == null || node.subchannel != subch) {
      return;
	}
    if (newState == ChannelState.SHUTDOWN) {
      return;
	}
    // A subchannel dropping to IDLE while the balancer is READY asks the helper to refresh.
    if (newState == ChannelState.IDLE && owner.currentState == ChannelState.READY) {
      forwardingHelper.refresh();
    }

    SubchannelEntry.updateState(node, newState);

 
    // While the balancer is in TRANSIENT_FAILURE or is about to enter it, CONNECTING reports are
    // ignored and IDLE reports only schedule a reconnect, so no new picker is published.
    if (owner.currentState == ChannelState.TRANSIENT_FAILURE
      || owner.pendingState == ChannelState.TRANSIENT_FAILURE) {
      if (newState == ChannelState.CONNECTING) {
        return;
      } else if (newState == ChannelState.IDLE) {
        owner.scheduleReconnect();
        return;
      }
    }

    switch (newState) {
      case IDLE:
        // IDLE rewinds the address index to the first address of the first group.
        owner.addressIndex.groupIndex = 0;
        owner.addressIndex.itemIndex = 0;
        owner.currentState = ChannelState.IDLE;
        owner.updateState(
            ChannelState.IDLE, new IdlePicker(owner, owner));
        return;
      case CONNECTING:
        owner.currentState = ChannelState.CONNECTING;
        owner.updateState(
            ChannelState.CONNECTING, new ErrorPicker(StatusSource.EMPTY, 0));
        return;
      case READY:
        {
          // READY keeps only this subchannel: every other one is shut down, the map is rebuilt
          // with its single entry, and the index then moves to its address.
          owner.cleanup();
          for (SubchannelEntry otherNode : subchannels.values()) {
            if (!otherNode.subchannel.equals(subch)) {
              otherNode.subchannel.shutdown();
            }
          }
          subchannels.clear();
          SubchannelEntry.updateState(node, ChannelState.READY);
          subchannels.put((SocketAddress) subch.getAddresses().addresses.get(0), node);
          owner.addressIndex.moveToAddress((SocketAddress) subchannel.getAddresses().addresses.get(0));
          owner.currentState = ChannelState.READY;
          owner.setPicker(node);
          return;
        }
      case TRANSIENT_FAILURE:
        {
          // When the index is exhausted and the failed subchannel is the one at the current
          // position, a reconnect is scheduled if more addresses remain.
          if (owner.addressIndex.isExhausted()) {
            SubchannelEntry current = subchannels.get(owner.addressIndex.current());

            if (current.subchannel == subch) {
              if (owner.addressIndex.hasNextAddress()) {
                owner.cleanup();
                owner.scheduleReconnect();
              }
            }
          }

          if (owner.addressIndex != null && !owner.addressIndex.isExhausted()) {
            int size = subchannels.size();
            AddressIndex addressIndex = owner.addressIndex;
            List addressList = (List) addressIndex.addresses;
            int totalAddrCount = addressList == null ? 0 : addressList.size();

            // Failure is published only when there is an entry for every address and each entry
            // has its connecting flag set.
            boolean allInoperational = size >= totalAddrCount;
            if (allInoperational) {
              for (SubchannelEntry node2 : subchannels.values()) {
                if (!node2.connecting) {
                  allInoperational = false;
                  break;
                }
              }
            }
            if (allInoperational) {
              owner.currentState = ChannelState.TRANSIENT_FAILURE;
              owner.updateState(
                  ChannelState.TRANSIENT_FAILURE,
                  new ErrorPicker(StatusSource.fromCause(pendingTransition.status), 0));
              owner.failureCount++;
              AddressIndex index = owner.addressIndex;
              List<SocketAddress> indexAddresses = (List<SocketAddress>) index.addresses;

              int addrCount = indexAddresses == null ? 0 : indexAddresses.size();
              // Refresh fires once failures reach the address count or a refresh is pending; e.g.
              // with 3 addresses, the third published failure refreshes and resets the count to 0.
              if (owner.failureCount >= addrCount  || owner.refreshPending) {
                owner.refreshPending = false;
                owner.failureCount = 0;
                forwardingHelper.refresh();
              }
            }
          }
          return;
        }
      default:
        ArgumentChecks.unsupported(newState, "Unsupported state:");
    }
  }

}

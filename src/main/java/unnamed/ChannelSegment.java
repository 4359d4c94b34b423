/*
 * Divides one channel segment into SEGMENT_SIZE slots and keeps them in a single atomic array,
 * with each slot's element and state stored next to each other. A slot's state changes by
 * compare-and-set, so concurrent senders and receivers can race on it safely. When a waiter is
 * cancelled, onCancellation moves a waiting slot into an interrupted state and drops its element.
 * For a cancelled receiver, it also waits on the owner for buffer expansion at the slot's global
 * index before onSlotCleaned runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends NodeValue {
    // Two entries per slot: the element at 2 * i, the state at 2 * i + 1
    public final AtomicReferenceArray cells;
    public final ChannelOwner owner;

    /**
     * The array holds two entries per slot, so it is created with twice SEGMENT_SIZE entries.
     */
    public ChannelSegment(long id, ChannelSegment prev, ChannelOwner owner, int pointers) {
        super(id, prev, pointers);
        this.owner = owner;
        this.cells = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    /**
     * Retries only while the stored state still equals expected. It returns false only once
     * another thread has put a different state there, so callers that get false should read the
     * state again.
     */
    public final boolean compareAndSetState(int i, Object expected, Object update) {
        int i2 = (i * 2) + 1;
        AtomicReferenceArray atomicReferenceArray;
        do {
            atomicReferenceArray = this.cells;
            if (atomicReferenceArray.compareAndSet(i2, expected, update)) {
                return true;
            }
        } while (atomicReferenceArray.get(i2) == expected);
        return false;
    }

    public final Object getState(int i) {
        return this.cells.get((i * 2) + 1);
    }

    /**
     * The global index is id * SEGMENT_SIZE + i. For example, with id 3 and slot 5 it is 3 *
     * SEGMENT_SIZE + 5. Only receivers wait on that index before the slot is marked cleaned.
     */
    public final void completeCell(int i, boolean receiver) {
        if (receiver) {
            ChannelOwner channelOwner = this.owner;
            channelOwner.getClass();
            long segmentSize = ChannelConstants.SEGMENT_SIZE;
            channelOwner.waitExpandBufferCompletion(((long) this.id) * segmentSize + ((long) i));
        }
        onSlotCleaned();
    }

    public final void setElement(int i, Object obj) {
        this.cells.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.cells.set((i * 2) + 1, obj);
    }

    @Override
    public final int getSlotCount() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int i, ChannelCell cell) {
        // An index of SEGMENT_SIZE + 4 means sender slot 4. Indices below SEGMENT_SIZE are
        // receiver slots.
        int i2 = ChannelConstants.SEGMENT_SIZE;
        // Indices past the segment size refer to senders
        boolean isSender = i >= i2;
        if (isSender) {
            i -= i2;
        }
        this.cells.get(i * 2);
        while (true) {
            Object state = getState(i);
            ChannelOwner channelOwner;
            // A waiter is replaced by the matching interrupted marker. If the CAS loses a race,
            // the loop reads the state again and re-decides.
            if ((state instanceof Waiter) || (state instanceof BufferWaiter)) {
                if (!compareAndSetState(i, state, isSender ? ChannelConstants.INTERRUPTED_SEND : ChannelConstants.INTERRUPTED_RCV)) {
                    continue;
                } else {
                    setElement(i, null);
                    completeCell(i, !isSender);
                    if (isSender) {
                        channelOwner = this.owner;
                        channelOwner.getClass();
                        return;
                    }
                    return;
                }
            } else if (state == ChannelConstants.INTERRUPTED_SEND || state == ChannelConstants.INTERRUPTED_RCV) {
                setElement(i, null);
                if (isSender) {
                    channelOwner = this.owner;
                    channelOwner.getClass();
                    return;
                }
                return;
            } else if (state != ChannelConstants.RESUMING_BY_EB && state != ChannelConstants.RESUMING_BY_RCV) {
                if (state == ChannelConstants.DONE_RCV || state == ChannelConstants.BUFFERED || state == ChannelConstants.CHANNEL_CLOSED) {
                    return;
                }
                MultiFunctionAdapter.throwIllegalState(state, "unexpected state: ");
                return;
            }
        }
    }
}

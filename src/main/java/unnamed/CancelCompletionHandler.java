/*
 * Runs one of two completion callbacks, chosen by resumeState, and casts owner and target to
 * different types in each branch. Branch 0 settles a ResultHolder from a finished job: a
 * cancellation cancels the job's future and clears the holder, any other failure is forwarded, and
 * success copies the job's stored state out of StateStore. Any other resumeState reports the cause
 * to an OnCompleteFunction, closes the SocialManager's channel, then drains queued elements
 * without suspending and fails the store of each one. Every throwable, checked ones included,
 * leaves invoke unchanged through rethrowUnchecked.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class CancelCompletionHandler extends Lambda implements Function1 {
    /**
     * 0 selects the ResultHolder branch; every other value selects the channel-draining branch.
     */
    public final int resumeState;
    /**
     * A ResultHolder in branch 0, an OnCompleteFunction otherwise.
     */
    public final Object owner;
    /**
     * A StateKey in branch 0, a SocialManager otherwise.
     */
    public final Object target;

    public CancelCompletionHandler(int resumeState, Object owner, Object target) {
        super(1);
        this.resumeState = resumeState;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            KotlinUnit marker = KotlinUnit.INSTANCE;
            switch (resumeState) {
                case 0: {
                    Object result = null;
                    // A null argument means the job finished without error.
                    Throwable error = (Throwable) p1;
                    ResultHolder holder = (ResultHolder) owner;
                    if (error != null) {
                        if (error instanceof CancellationException) {
                            holder.cancelled = true;
                            JobHandle handle = holder.handle;
                            // cancel(true) may interrupt a running task. The holder's fields are
                            // cleared only when the cancel succeeds, so a job that had already
                            // completed keeps its value.
                            if (handle != null && handle.future.cancel(true)) {
                                holder.value = null;
                                holder.handle = null;
                                holder.aux = null;
                            }
                        } else {
                            holder.fail(error);
                        }
                    } else {
                        StateKey key = (StateKey) target;
                        Object state = StateStore.states.get(key);
                        // A still-pending state only logs an error; result stays null, and
                        // setResult(null) still runs.
                        if (state instanceof PendingState) {
                            Logger.error("This job has not completed yet");
                        } else if (state instanceof FailedState) {
                            // The stored failure cause is thrown and passed on unchanged by the
                            // outer catch, so setResult is skipped.
                            throw ((FailedState) state).cause;
                        } else {
                            result = CoroutineUtils.unwrapResult(state);
                        }
                        holder.setResult(result);
                    }
                    return marker;
                }
                default: {
                    Throwable cause = (Throwable) p1;
                    OnCompleteFunction onComplete = (OnCompleteFunction) owner;
                    onComplete.invoke(cause);

                    SocialManager manager = (SocialManager) target;
                    ChannelOwner channel = (ChannelOwner) manager.tertiary;
                    channel.closeWith(false, cause);

                    // Takes every element still queued without suspending and fails its update.
                    KotlinUnit delivered;
                    do {
                        Object received = ChannelResults.FAILURE;
                        AtomicLongFieldUpdater receivers = ChannelOwner.RECEIVERS;
                        long receiverCount = receivers.get(channel);
                        AtomicLongFieldUpdater senders = ChannelOwner.SENDERS_AND_CLOSE_STATUS;
                        long sendersAndStatus = senders.get(channel);
                        // A closed channel yields a ChannelClosed holding the close cause instead
                        // of an element.
                        if (channel.isClosed(sendersAndStatus, true)) {
                            Throwable closeCause = channel.getCloseCause();
                            received = new ChannelClosed(closeCause);
                        } else if (receiverCount < (sendersAndStatus & 0xfffffffffffffffL)) {
                            // INTERRUPTED_RCV stands in for a waiter; on SUSPEND it gets a
                            // cancellation hook only if it is a Waiter.
                            Symbol waiter = ChannelConstants.INTERRUPTED_RCV;
                            ChannelSegment segment = (ChannelSegment) ChannelOwner.RECEIVE_SEGMENT.get(channel);
                            while (true) {
                                if (channel.isClosed(senders.get(channel), true)) {
                                    Throwable closeCause = channel.getCloseCause();
                                    received = new ChannelClosed(closeCause);
                                    break;
                                }
                                // Each attempt claims the next receive index even if it then
                                // fails. The index maps to a segment and a cell: with a
                                // SEGMENT_SIZE of 32, for example, index 70 is cell 6 of segment
                                // 2.
                                long index = receivers.getAndIncrement(channel);
                                long segmentSize = ChannelConstants.SEGMENT_SIZE;
                                long segmentId = index / segmentSize;
                                int cell = (int) (index % segmentSize);
                                if (segment.id != segmentId) {
                                    ChannelSegment found = channel.findSegmentReceive(segmentId, segment);
                                    // No segment was found for this id, so the loop claims another
                                    // index and tries again.
                                    if (found == null) {
                                        continue;
                                    }
                                    segment = found;
                                }
                                Object cellResult = channel.updateCellReceive(segment, cell, index, waiter);
                                // SUSPEND ends the attempt after the cell is cleaned up, with
                                // received still FAILURE.
                                if (cellResult == ChannelConstants.SUSPEND) {
                                    Waiter suspended;
                                    if ((Object) waiter instanceof Waiter) {
                                        suspended = (Waiter) (Object) waiter;
                                    } else {
                                        suspended = null;
                                    }
                                    if (suspended != null) {
                                        suspended.invokeOnCancellation(segment, cell);
                                    }
                                    channel.waitExpandBufferCompletion(index);
                                    segment.onSlotCleaned();
                                    break;
                                }
                                if (cellResult != ChannelConstants.FAILED) {
                                    // Any other value is the element itself; SUSPEND_NO_WAITER is
                                    // logged and ends the drain with nothing.
                                    if (cellResult != ChannelConstants.SUSPEND_NO_WAITER) {
                                        segment.cleanPrev();
                                        received = cellResult;
                                        break;
                                    }
                                    Logger.error("unexpected");
                                    received = null;
                                    break;
                                }
                                // FAILED means the cell held nothing usable. The loop retries with
                                // the next index, first trimming earlier segments if senders have
                                // already passed this index.
                                if (index < channel.getSendersCounter()) {
                                    segment.cleanPrev();
                                }
                            }
                        }
                        // A closed marker counts as nothing received, which ends the loop.
                        if (received instanceof ClosedMarker) {
                            received = null;
                        }
                        if (received != null) {
                            // Each drained element is a ClosedResult. Its store gets a FailedState
                            // carrying the cause, or a new CancellationException when the cause is
                            // null.
                            StateStore store = ((ClosedResult) received).store;
                            Throwable failure = cause == null
                                    ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                    : cause;
                            store.update(new FailedState(false, failure));
                            delivered = marker;
                        } else {
                            delivered = null;
                        }
                    } while (delivered != null);
                    return marker;
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Throws t as it is. The cast to the type variable is erased, so a checked exception escapes
     * without being declared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}

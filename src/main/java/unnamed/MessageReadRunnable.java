/*
 * Delivers incoming stream data to a listener on the stream's context. The kind set by the
 * constructor chooses between handing over headers and draining queued message streams. Both paths
 * run between TraceSection.begin and link, and both skip delivery once the listener's third slot
 * holds an EmptyMarker status. Any delivery failure records an UNKNOWN status with its cause in
 * that slot and cancels the ServiceContext stream with it, so one failure blocks all later
 * delivery.
 */
package unnamed;

import java.io.InputStream;
import java.util.logging.Logger;

public final class MessageReadRunnable extends ContextRunnable {
    /**
     * 0 means a header delivery built with MediaConstraints, and 1 means a message drain built
     * with MultiTypeHolder. source holds the matching object.
     */
    public final int kind;
    public final KeyEventHelper stream;
    public final Object source;

    public MessageReadRunnable(KeyEventHelper keyEventHelper, MediaConstraints supplier) {
        super(((ServiceContext) keyEventHelper.first).context, 2);
        kind = 0;
        this.stream = keyEventHelper;
        this.source = supplier;
    }

    public MessageReadRunnable(KeyEventHelper ownerPublication, MultiTypeHolder multiTypeHolder) {
        super(((ServiceContext) ownerPublication.first).context, 2);
        kind = 1;
        this.stream = ownerPublication;
        this.source = multiTypeHolder;
    }

    @Override
    public final void runInContext() {
        switch (this.kind) {
            case 0:
                KeyEventHelper streamListener = this.stream;
                TraceSection.begin();
                try {
                    TraceSection.link();
                    TraceSection.instance.getClass();
                    // A recorded status means the stream has already failed, so the headers are
                    // dropped instead of being delivered after a cancel.
                    if (((EmptyMarker) streamListener.third) == null) {
                        try {
                            ((AppUtils) streamListener.second).onResult((MediaConstraints) this.source);
                        } catch (Throwable error) {
                            // A listener that throws leads to a cancel with this status. Storing
                            // the status first stops any later drain from delivering messages.
                            EmptyMarker status = EmptyMarker.UNKNOWN.withCause(error).withDescription("Failed to read headers");
                            streamListener.third = status;
                            ((ServiceContext) streamListener.first).stream.cancel(status);
                        }
                    }
                } catch (Throwable error) {
                    // The same TraceSection.instance step used on the normal exit runs before
                    // rethrowing. An error from that step is attached as suppressed, so the
                    // original throwable is the one that propagates.
                    try {
                        TraceSection.instance.getClass();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                TraceSection.instance.getClass();
                return;
            default:
                TraceSection.begin();
                TraceImpl traceImpl;
                try {
                    TraceSection.link();
                    traceImpl = TraceSection.instance;
                    traceImpl.getClass();
                    drainMessages();
                } catch (Throwable error) {
                    try {
                        TraceSection.instance.getClass();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                traceImpl.getClass();
                return;
        }
    }

    /**
     * Takes input streams from the holder until takeInputStream returns null. Each stream is
     * parsed by the context's method, passed to onMessage and then closed. The first failure,
     * including one from close, ends delivery, closes every stream still queued, records UNKNOWN
     * "Failed to read message." in the listener and cancels the stream.
     */
    public void drainMessages() {
        MultiTypeHolder messageSource = (MultiTypeHolder) this.source;
        KeyEventHelper streamListener = this.stream;
        ServiceContext clientTransportLayer = (ServiceContext) streamListener.first;
        // Once the stream has failed, queued streams are still taken and closed quietly, but none
        // is parsed.
        if (((EmptyMarker) streamListener.third) != null) {
            Logger logger = StreamUtils.logger;
            while (true) {
                InputStream inputStream = messageSource.takeInputStream();
                if (inputStream == null) {
                    return;
                }
                StreamUtils.closeQuietly(inputStream);
            }
        }
        try {
            while (true) {
                InputStream inputStream = messageSource.takeInputStream();
                if (inputStream == null) {
                    return;
                }
                try {
                    ((AppUtils) streamListener.second).onMessage(clientTransportLayer.method.parseResponse(inputStream));
                } catch (Throwable error) {
                    // The failing stream is closed here because the outer catch only drains
                    // streams that have not been taken yet.
                    StreamUtils.closeQuietly(inputStream);
                    throw error;
                }
                inputStream.close();
            }
        } catch (Throwable error) {
            Logger logger = StreamUtils.logger;
            while (true) {
                InputStream inputStream = messageSource.takeInputStream();
                if (inputStream == null) {
                    break;
                }
                StreamUtils.closeQuietly(inputStream);
            }
            EmptyMarker status = EmptyMarker.UNKNOWN.withCause(error).withDescription("Failed to read message.");
            streamListener.third = status;
            clientTransportLayer.stream.cancel(status);
            return;
        }
    }
}

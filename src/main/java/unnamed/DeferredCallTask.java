/*
 * Completable task that, when executed, binds the given marker to a fresh CallParams through
 * AppUtils. It can be built from a Subscriber or a ClientCallImpl, taking that object's context;
 * the two constructors differ only in the recorded kind.
 */
package unnamed;

public final class DeferredCallTask extends CompletableTask {
    public final int kind;
    public final AppUtils utils;
    public final EmptyMarker marker;

    public DeferredCallTask(Subscriber subscriber, AppUtils appUtils, EmptyMarker emptyMarker) {
        super(subscriber.context, 2);
        this.kind = 0;
        this.utils = appUtils;
        this.marker = emptyMarker;
    }

    @Override
    public final void execute() {
        int kind = this.kind;
        EmptyMarker marker = this.marker;
        AppUtils utils = this.utils;
        // Both kinds make the same bind call, so kind has no effect on the result.
        switch (kind) {
            case 0:
                utils.bind(marker, new CallParams());
                return;
            default:
                utils.bind(marker, new CallParams());
                return;
        }
    }

    public DeferredCallTask(ClientCallImpl clientCallImpl, AppUtils appUtils, EmptyMarker emptyMarker) {
        super(clientCallImpl.context, 2);
        this.kind = 1;
        this.utils = appUtils;
        this.marker = emptyMarker;
    }
}

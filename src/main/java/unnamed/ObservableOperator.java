/*
 * Completable operator that subscribes to the wrapped source with an observer around the
 * downstream emitter, chosen by ARM64. Mode 1 uses a SubscribeOnObserver with ARM as the
 * SchedulerHandle. Mode 0 falls out of the switch to a FilterObserver with ARM as the
 * ObjectFilter. Every other mode uses a FallbackObserver with ARM as a second CompletableBase.
 */
package unnamed;

public final class ObservableOperator
extends AbstractHolder {
    public final Object ARM;
    public final int ARM64;

    public ObservableOperator(CompletableBase completableBase, Object object, int n) {
        super(completableBase);
        this.ARM64 = n;
        this.ARM = object;
    }

    @Override
    public final void subscribeActual(CompletableEmitter completableEmitter) {
        int n = this.ARM64;
        Object object = this.ARM;
        Source source = this.source;
        switch (n) {
            default: {
                FallbackObserver observer = new FallbackObserver(4, completableEmitter, (CompletableBase) object);
                ((CompletableBase) source).subscribe(observer);
                return;
            }
            case 1: {
                SubscribeOnObserver observer = new SubscribeOnObserver(completableEmitter, (SchedulerHandle) object);
                ((CompletableBase) source).subscribe(observer);
                return;
            }
            case 0: 
        }
        FilterObserver observer = new FilterObserver(completableEmitter, (ObjectFilter) object, 0);
        ((CompletableBase) source).subscribe(observer);
    }
}

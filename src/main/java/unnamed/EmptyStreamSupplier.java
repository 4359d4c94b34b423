/*
 * Supplies an empty RxJava source whose type depends on kind: 0 gives a Flowable, 1 a Maybe and
 * any other value an Observable.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Supplier;

public final class EmptyStreamSupplier implements Supplier {

    public final int kind;

    public EmptyStreamSupplier(int i10) {
        this.kind = i10;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Flowable.empty();
            case 1:
                return Maybe.empty();
            // Negative and unknown kinds also land here, so get never throws on a bad kind.
            default:
                return Observable.empty();
        }
    }
}

/*
 * A java.util.function.Function that wraps its argument in a one-item RxJava source chosen by
 * kind: 0 gives Flowable, 1 gives Maybe, and any other value gives Observable.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

public final class RxJustFunction implements Function {
    public final int kind;

    public RxJustFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object argument) {
        switch (this.kind) {
            case 0:
                // RxJava's just rejects null with NullPointerException, so a null argument fails
                // in every branch.
                return Flowable.just(argument);
            case 1:
                return Maybe.just(argument);
            default:
                return Observable.just(argument);
        }
    }
}

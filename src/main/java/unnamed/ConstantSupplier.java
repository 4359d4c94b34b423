/*
 * Returns the same stored value from call and from apply, ignoring apply's argument, so one object
 * serves both interfaces.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ConstantSupplier implements Callable, Consumer2 {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object currentOffset) {
        return this.value;
    }

    @Override
    public final Object call() {
        return this.value;
    }
}

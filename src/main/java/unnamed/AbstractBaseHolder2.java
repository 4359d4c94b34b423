/*
 * Abstract base binder that passes null to BaseBinder and publishes a DEFAULT_FLAGS constant of
 * zero for its subclasses.
 */
package unnamed;

public abstract class AbstractBaseHolder2 extends BaseBinder implements BinderInterface {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractBaseHolder2() {
        super(null);
    }
}

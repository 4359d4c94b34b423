/*
 * Abstract handler base that passes null to its BinderBase superclass.
 */
package unnamed;

public abstract class AbstractBaseHandler extends BinderBase implements HandlerContract {

    public static final int NO_FLAGS = 0;

    protected AbstractBaseHandler() {
        super(null);
    }

}

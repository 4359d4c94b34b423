/*
 * An abstract ContextWrapper created with no base context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class BaseContextWrapper extends ContextWrapper {
    public static final Object NULL_HOLDER = null;

    protected BaseContextWrapper() {
        // ContextWrapper delegates to its base context, so a base must be attached before other
        // methods are used.
        super(null);
    }

    public static void ensureResources(Context context) {
        if (!(context.getResources() instanceof AbstractBaseHolder)) {
            context.getResources();
            int v = ResourceWrapperConfig.level;
        }
    }
}

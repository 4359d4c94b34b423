/*
 * Finds Throwable's public addSuppressed method by reflection, once at class load. It keeps the
 * first method with that name that takes exactly one Throwable parameter, or null if there is
 * none.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableHelper {
    // Throwable.addSuppressed(Throwable), or null where it is not available
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        int length = methods.length;
        int i = 0;
        Method found;
        while (true) {
            if (i >= length) {
                found = null;
                break;
            }
            Method method = methods[i];
            if (Preconditions.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();
                // A method with a different number of parameters yields null here, so the equality
                // check fails and the scan moves on.
                Object obj = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Preconditions.areEqual(obj, Throwable.class)) {
                    found = method;
                    break;
                }
            }
            i++;
        }
        // Left null when no match is found, so users must check it before invoking.
        addSuppressedMethod = found;
        int length2 = methods.length;
        for (int i2 = 0; i2 < length2; i2++) {
            if (Preconditions.areEqual(methods[i2].getName(), "getSuppressed")) {
                break;
            }
        }
    }
}

/*
 * Exception handler that, on API 26 and 27 only, passes an exception to the thread pre-handler
 * returned by Thread.getUncaughtExceptionPreHandler, which is reached through reflection. The
 * method is looked up once and cached in preHandler. On other API levels, or when no method or
 * handler is found, nothing happens.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandlerWorkaround
extends ContextElementBase
implements ContextExceptionHandler {
    // Holds itself until the reflective lookup ran, then the Method or null
    private volatile Object preHandler = this;

    public UncaughtHandlerWorkaround() {
        super(SendMessageListener2.key);
    }

    public final void reportPreHandledException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            Object cached = this.preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method method;
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A method that is not both public and static is treated as absent, since it
                    // is invoked with a null receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                }
                catch (Throwable throwable) {
                    method = null;
                }
                this.preHandler = method;
            }
            Object result;
            if (method != null) {
                result = method.invoke(null, new Object[0]);
            } else {
                result = null;
            }
            // instanceof also rejects null, so an unset pre-handler is skipped.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) result;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}

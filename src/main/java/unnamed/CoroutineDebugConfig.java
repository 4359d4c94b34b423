/*
 * Exposes DEBUG_MODE, fixed at 0 by a static initializer. The same initializer builds a
 * StackTraceElement from the current frame and looks up the canonical names of
 * BaseContinuationImpl and of this class, using a fixed name string instead whenever
 * NullChecks.exceptionOrNull flags a lookup's result.
 */
package unnamed;

public abstract class CoroutineDebugConfig {
    public static final int DEBUG_MODE;

    static {
        DEBUG_MODE = 0;
        Throwable exception = new Exception();
        String name = CoroutineStackFrame.class.getSimpleName();
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE." + ((Object) name), "_", element.getFileName(), element.getLineNumber());
        Object obj;
        try {
            obj = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable th) {
            obj = new WrappedThrowable(th);
        }
        if (NullChecks.exceptionOrNull(obj) != null) {
            obj = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        try {
            obj = CoroutineDebugConfig.class.getCanonicalName();
        } catch (Throwable th2) {
            obj = new WrappedThrowable(th2);
        }
        if (NullChecks.exceptionOrNull(obj) != null) {
            obj = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
    }
}

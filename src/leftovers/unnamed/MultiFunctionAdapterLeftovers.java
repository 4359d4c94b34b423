/*
 * Dispatches one argument by a kind code fixed at construction. `accept` and `apply` switch on
 * that code to choose the static handler or conversion that receives the argument, cast to the
 * type that target expects. `test` and `g` ignore the code. A set of static helpers each throws an
 * exception whose message is built from the arguments. `throwIoException` raises a checked
 * IOException through `sneakyThrow`, so callers need no throws clause.
 */
package unnamed;

import android.view.View;

import com.quaterel.emulator.activity.Main;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;

/** The library leftovers that stood in MultiFunctionAdapter beside its app roles; kept out of the build. */
public final class MultiFunctionAdapterLeftovers implements
        ValueConsumer,
        Consumer2,
        ObjectFilter,
        ValueMapper,
        CompletionListener,
        CornerSizeOperator,
        InsetsListener {

    /**
     * Fixed at construction and read only by `accept` and `apply`; any value without its own case
     * falls to their default branch.
     */
    public final int kind;

    public MultiFunctionAdapterLeftovers(int kind) {
        this.kind = kind;
    }

    public static void throwClassCastException() {
        throw new ClassCastException();
    }

    public static void throwSubfieldNull(int index, Object value) {
        // Builds the message from the index and the value's string form, e.g. index 3 and value
        // "x" give "Source subfield 3 is present but null: x".
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + value);
    }

    public static void throwIllegalArgumentPair(int index, Object first, Object second) {
        // Joins first, second and index with no separators, e.g. "a", "b", 2 gives "ab2".
        throw new IllegalArgumentException("" + first + second + index);
    }

    public static void throwIllegalStateWithIndex(int index, String code) {
        throw new IllegalStateException(new StringBuilder(code).append(index).toString());
    }

    public static void throwIndexOutOfBounds(int index, StringBuilder index2) {
        // Appends the index to the caller's builder, so that builder is changed before the
        // exception leaves.
        throw new IndexOutOfBoundsException(index2.append(index).toString());
    }

    public static void throwIllegalStateWithCause(Object message, Object variable, Object variable2, Throwable cause) {
        throw new IllegalStateException("" + message + variable + variable2, cause);
    }

    public static void throwIllegalStateWithPrefix(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwIllegalStateWithThrowable(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwFormattedIllegalArgument(String format, Object[] args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwBuiltIllegalState(StringBuilder builder, Object value) {
        throw new IllegalStateException(builder.append(value).toString());
    }

    public static void throwIllegalStateMessage(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIoException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable throwable) {
            // `sneakyThrow` never returns normally; the `throw` here exists only so the method's
            // flow ends.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void accept(Object obj) {
        // Only kinds 0, 2 and 4 have their own branch; every other kind, including 1 and 6 used by
        // `apply`, takes the default, which casts to Throwable and throws ClassCastException for
        // anything else.
        switch (kind) {
            case 0:
                InAppMessageStreamManager.x((Throwable) obj);
                break;
            case 2:
                InAppMessageStreamManager.t((Throwable) obj);
                break;
            case 4:
                InAppMessageStreamManager.h((MessageRecord) obj);
                break;
            default:
                InAppMessageStreamManager.n((Throwable) obj);
                break;
        }
    }

    @Override
    public boolean test(Object obj) {
        // A non-Boolean argument throws ClassCastException before the call.
        return InAppMessageStreamManager.A((Boolean) obj);
    }

    @Override
    public MaskRatioProvider g(MaskRatioProvider maskRatioProvider) {
        int ignored = MaskableFrameLayout.j;
        // Only a RelativeSize is replaced, by a ClampedSize built from its fraction; any other
        // provider, and null (instanceof is false for null), is returned unchanged.
        return maskRatioProvider instanceof RelativeSize ? new ClampedSize(((RelativeSize) maskRatioProvider).fraction) : maskRatioProvider;
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 1 and 6 have their own branch; any other kind serialises the argument to bytes and
        // needs a MessagingClientEventExtension.
        switch (kind) {

            case 1:
                return InAppMessageStreamManager.z((Throwable) obj);
            case 6:
                return InAppMessageStreamManager.b((CampaignData) obj);
            default:
                return ((MessagingClientEventExtension) obj).toByteArray();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged even
        // when it is checked.
        throw (T) thrown;
    }
}

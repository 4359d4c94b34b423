/*
 * Groups unrelated static helpers: coroutine resumption and result unwrapping, a capped pool of
 * reusable buffer segments, collection-to-array copying, and Android helpers for rich input
 * connections, up-navigation intents, font-family XML parsing and WebView provider lookup. The
 * pool is the only shared mutable state; obtainPooled and recycle update it together under the
 * lock on CoroutineUtils.class. invokeSafely hands non-suspended results through unwrapResult and
 * rethrows failures with rethrowUnchecked. parseFontFamily relies on skipSubTree and
 * loadFontCertificates, and the parent-intent helpers rely on getParentActivityName. The abstract
 * instance methods are never called from this class.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaterel.app.tabs.usersTab.User;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The library leftovers that stood in CoroutineUtils beside its app roles; kept out of the build. */
public abstract class CoroutineUtilsLeftovers {
    // Head of the pool of recycled segments and its total byte size.
    public static BufferSegment pool;
    /**
     * Grows by 8192 for each pooled segment and shrinks by 8192 for each one taken, whatever the
     * segment holds; it is read and written only while holding the CoroutineUtils.class lock.
     */
    public static long poolSize;
    /**
     * Shared zero-length result that toObjectArray returns for empty input, so empty collections
     * allocate nothing.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Distinct marker objects that callers compare by identity, as invokeSafely does with
     * COMPLETING_WAITING_CHILDREN; their names matter only for display.
     */
    public static final ContentCommitCallback COMPLETING_ALREADY = new ContentCommitCallback("COMPLETING_ALREADY", 13);
    public static final ContentCommitCallback COMPLETING_WAITING_CHILDREN = new ContentCommitCallback("COMPLETING_WAITING_CHILDREN", 13);
    public static final ContentCommitCallback COMPLETING_RETRY = new ContentCommitCallback("COMPLETING_RETRY", 13);
    public static final ContentCommitCallback TOO_LATE_TO_CANCEL = new ContentCommitCallback("TOO_LATE_TO_CANCEL", 13);
    public static final ContentCommitCallback SEALED = new ContentCommitCallback("SEALED", 13);
    /**
     * Two shared instances, one per boolean value, so callers can reuse them instead of allocating
     * new ones.
     */
    public static final CachedBoolean FALSE_RESULT = new CachedBoolean(false);
    public static final CachedBoolean TRUE_RESULT = new CachedBoolean(true);
    public static final long[] MASK_BITS = {-9187201950435737345L, -1};

    static {
        // Sets the low byte of the first word.
        MASK_BITS[0] = MASK_BITS[0] & ~0xffL | 0xffL;
    }

    /**
     * Resumes the continuation with the holder's current state, wrapped as a WrappedThrowable when
     * exceptionOf finds a failure. With z false it resumes directly. With z true the continuation
     * must be a DispatchedContinuation, and its delegate is resumed inside the thread context
     * taken from the dispatched state.
     */
    public static final void resumeWithResult(StateHolder stateHolder, Continuation continuation, boolean z) {
        Object wrappedThrowable;
        ThreadContextScope scope;
        Object obj = StateHolder.stateUpdater.get(stateHolder);
        Throwable thExceptionOf = stateHolder.exceptionOf(obj);
        if (thExceptionOf != null) {
            wrappedThrowable = new WrappedThrowable(thExceptionOf);
        } else {
            wrappedThrowable = stateHolder.extractValue(obj);
        }
        if (!z) {
            continuation.resumeWith(wrappedThrowable);
            return;
        }
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
        Continuation continuation2 = dispatchedContinuation.delegate;
        Object obj2 = dispatchedContinuation.state;
        CoroutineContext context = continuation2.getContext();
        Object objUpdateThreadContext = ThreadContexts.updateThreadContext(context, obj2);
        // A scope is entered only when updateThreadContext returns something other than the
        // undispatched marker; otherwise scope stays null.
        if (objUpdateThreadContext != ThreadContexts.UNDISPATCHED_MARKER) {
            scope = AbstractMapBase.enterScope(continuation2, context, objUpdateThreadContext);
        } else {
            scope = null;
        }
        try {
            continuation2.resumeWith(wrappedThrowable);
        } finally {
            // The finally block restores the context even when resumeWith throws. The restore is
            // skipped only when a scope exists and reports itself invalid.
            if (scope == null || scope.isValid()) {
                ThreadContexts.restoreThreadContext(context, objUpdateThreadContext);
            }
        }
    }

    /**
     * Call with the parser on a start tag. It keeps a depth counter starting at 1, adds 1 per
     * START_TAG (2) and subtracts 1 per END_TAG (3), and stops on the end tag that closes the
     * starting element. Example: for <a><b/></a> with the parser on a, the depth goes 1→2→1→0.
     */
    public static void skipSubTree(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int i = 1;
        while (i > 0) {
            int next = xmlPullParser.next();
            if (next == 2) {
                i++;
            } else if (next == 3) {
                i--;
            }
        }
    }

    /**
     * Starts the block with the coroutine as receiver and continuation. It returns the suspension
     * marker if the block suspended or the coroutine is still waiting on children. Otherwise it
     * returns the transformed, unwrapped value, or throws the cause of a failed result.
     */
    public static final Object invokeSafely(Coroutine coroutine, Coroutine coroutine2, PrimitiveClass3 primitiveClass3) {
        try {
            Object objRunSuspendBlock;
            boolean z = primitiveClass3 instanceof BaseContinuationImpl;
            Object objInvoke = CoroutineSingletons.COROUTINE_SUSPENDED;
            try {
                // Blocks that are not BaseContinuationImpl go through AppUtils.runSuspendBlock.
                // The others are checked for arity 2 and invoked directly.
                if (!z) {
                    objRunSuspendBlock = AppUtils.runSuspendBlock(primitiveClass3, coroutine2, coroutine);
                } else {
                    AppUtils.checkFunctionArity(2, primitiveClass3);
                    objRunSuspendBlock = primitiveClass3.invoke(coroutine2, coroutine);
                }
            } catch (Throwable th) {
                // Any throwable from the block becomes a failed ResultHolder, so it passes through
                // transformResult like a normal completion before being thrown.
                objRunSuspendBlock = new ResultHolder(false, th);
            }
            if (objRunSuspendBlock != objInvoke) {
                Object objTransformResult = coroutine.transformResult(objRunSuspendBlock);
                // Compared by identity: waiting for children means the caller sees a suspension,
                // not a value.
                if (objTransformResult == COMPLETING_WAITING_CHILDREN) {
                    return objInvoke;
                }
                if (objTransformResult instanceof ResultHolder) {
                    throw ((ResultHolder) objTransformResult).cause;
                }
                return unwrapResult(objTransformResult);
            }
            return objInvoke;
        } catch (Throwable th) {
            // The outer catch also covers the cause thrown on the line above and rethrows it
            // unchanged without declaring it.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Pops the head of the pool. On an empty pool it returns a fresh segment and leaves the size
     * untouched.
     */
    public static BufferSegment obtainPooled() {
        synchronized (CoroutineUtils.class) {
            BufferSegment bufferSegment = pool;
            if (bufferSegment != null) {
                pool = bufferSegment.next;
                // The segment is detached before it is handed out, because recycle refuses
                // segments that still have links.
                bufferSegment.next = null;
                poolSize -= 8192;
                return bufferSegment;
            }
            return new BufferSegment();
        }
    }

    /**
     * Sizes the array from size() but trusts the iterator for the real count, so a collection that
     * changes during the copy is handled. Extra elements grow the array by about 1.5×; fewer
     * elements trim it to the count actually read.
     */
    public static final Object[] toObjectArray(Collection collection) {
        int size = collection.size();
        Object[] array = EMPTY_ARRAY;
        if (size != 0) {
            Iterator it = collection.iterator();
            // If size() was non-zero but the iterator yields nothing, the shared empty array is
            // returned.
            if (it.hasNext()) {
                array = new Object[size];
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    array[i] = it.next();
                    if (i2 >= array.length) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // Growth step (3n+1)>>>1, for example length 4 becomes 6. The unsigned
                        // shift keeps sums above Integer.MAX_VALUE non-negative.
                        int length = ((array.length * 3) + 1) >>> 1;
                        // When the grown length does not exceed the current count, it is raised to
                        // 2147483645. If the count has already reached that value, an
                        // OutOfMemoryError is thrown.
                        if (length <= i2) {
                            if (i2 < 2147483645) {
                                length = 2147483645;
                            } else {
                                throw new OutOfMemoryError();
                            }
                        }
                        array = Arrays.copyOf(array, length);
                    } else if (!it.hasNext()) {
                        array = Arrays.copyOf(array, i2);
                        break;
                    }
                    i = i2;
                }
            }
        }
        return array;
    }

    /**
     * Follows the Collection.toArray(T[]) contract. The caller's array is reused when it is large
     * enough, with a null written just after the last element when room remains. Otherwise a new
     * array of the same component type is made, grown or trimmed as in toObjectArray.
     */
    public static final Object[] toTypedArray(Collection collection, Object[] objArr) {
        Object[] objNewInstance;
        int size = collection.size();
        if (size == 0) {
            // Empty collection: slot 0 is nulled to mark the end. A zero-length argument is
            // returned unchanged.
            if (objArr.length > 0) {
                objArr[0] = null;
                return objArr;
            }
        } else {
            Iterator it = collection.iterator();
            if (it.hasNext()) {
                if (size <= objArr.length) {
                    objNewInstance = objArr;
                } else {
                    objNewInstance = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
                }
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    objNewInstance[i] = it.next();
                    if (i2 >= objNewInstance.length) {
                        if (!it.hasNext()) {
                            return objNewInstance;
                        }
                        int length = ((objNewInstance.length * 3) + 1) >>> 1;
                        if (length <= i2) {
                            if (i2 < 2147483645) {
                                length = 2147483645;
                            } else {
                                throw new OutOfMemoryError();
                            }
                        }
                        objNewInstance = Arrays.copyOf(objNewInstance, length);
                    } else if (!it.hasNext()) {
                        // The caller's array is reused only when the elements stopped before its
                        // end. Example: 2 elements into a length-5 array fill slots 0–1 and null
                        // slot 2.
                        if (objNewInstance == objArr) {
                            objArr[i2] = null;
                            return objArr;
                        }
                        return Arrays.copyOf(objNewInstance, i2);
                    }
                    i = i2;
                }
            }
            if (objArr.length > 0) {
                objArr[0] = null;
            }
        }
        return objArr;
    }

    /**
     * Returns the state held by an IncompleteStateBox when it is non-null. Any other value, or a
     * box with a null state, is returned as is.
     */
    public static final Object unwrapResult(Object obj) {
        IncompleteStateBox box;
        if (obj instanceof IncompleteStateBox) {
            box = (IncompleteStateBox) obj;
        } else {
            box = null;
        }
        if (box != null) {
            IncompleteState state = box.state;
            if (state != null) {
                return state;
            }
        }
        return obj;
    }

    /**
     * Emits two lowercase hex digits per byte. Negative bytes print as their unsigned value, for
     * example -1 gives "ff" and 10 gives "0a".
     */
    public static String toHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            sb.append(String.format("%02x", Byte.valueOf(bArr[i])));
        }
        return sb.toString();
    }

    /**
     * An int[] is copied into a new long[] by widening each value. A long[] is returned as the
     * same array. Anything else, including null, yields null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] iArr = (int[]) serializable;
            long[] jArr = new long[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                jArr[i] = iArr[i];
            }
            return jArr;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    /**
     * Posts a MainThreadTask built from this instance and i to the main looper, so it runs later
     * on the main thread rather than on the caller's thread.
     */
    public void postToMainThread(int i) {
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, i, 7));
    }

    /**
     * On API 25 and above every connection is wrapped in a ContentCommitConnection. Below that,
     * the accepted MIME types are read from the editor extras, trying the androidx key first and
     * then the support key, and otherwise default to ErrorReporter.DEFAULT_MIME_TYPES. An empty
     * type list returns the original connection unwrapped.
     */
    public static InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo, MediaActionCallback mediaActionCallback) {
        if (inputConnection != null) {
            int i = Build.VERSION.SDK_INT;
            if (i >= 25) {
                return new ContentCommitConnection(inputConnection, mediaActionCallback);
            }
            boolean z = Build.VERSION.SDK_INT < 25;
            String[] strArr = ErrorReporter.DEFAULT_MIME_TYPES;
            if (!z && editorInfo.contentMimeTypes != null) {
                strArr = editorInfo.contentMimeTypes;
            } else if (z && editorInfo.extras != null) {
                String[] stringArray = editorInfo.extras.getStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                if (stringArray == null) {
                    stringArray = editorInfo.extras.getStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                }
                if (stringArray != null) {
                    strArr = stringArray;
                }
            }
            if (strArr.length == 0) {
                return inputConnection;
            }
            return new MediaInputConnection(inputConnection, mediaActionCallback);
        }
        // A null connection is reported through ErrorChecks.fail; if that returns, null is
        // returned.
        ErrorChecks.fail("inputConnection must be non-null");
        return null;
    }

    public static float distance(float f, float f2, float f3, float f4) {
        return (float) Math.hypot(f3 - f, f4 - f2);
    }

    /**
     * Returns the largest distance from the point (f, f2) to the corners of the rectangle from
     * (0,0) to (f3,f4). Example: point (1,1) in a 4×3 rectangle gives √2, √10, √13 and √5, so
     * about 3.606. When distances tie, a later corner wins.
     */
    public static float maxCornerDistance(float f, float f2, float f3, float f4) {
        float fDistance = distance(f, f2, 0.0f, 0.0f);
        float fDistance2 = distance(f, f2, f3, 0.0f);
        float fDistance3 = distance(f, f2, f3, f4);
        float fDistance4 = distance(f, f2, 0.0f, f4);
        if (fDistance > fDistance2 && fDistance > fDistance3 && fDistance > fDistance4) {
            return fDistance;
        }
        return (fDistance2 <= fDistance3 || fDistance2 <= fDistance4) ? fDistance3 <= fDistance4 ? fDistance4 : fDistance3 : fDistance2;
    }

    /**
     * Finds the class loader of the installed WebView provider: the public API on 28+, or the
     * class of the object returned by the hidden getFactory method on older releases. It then
     * calls the static factory method named in the string on the glue class loaded from that
     * loader.
     */
    public static InvocationHandler getWebViewProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoader;
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebView.getWebViewClassLoader();
        } else {
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                declaredMethod.setAccessible(true);
                classLoader = declaredMethod.invoke(null, new Object[0]).getClass().getClassLoader();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                ArgumentChecks.reportError(e);
                return null;
            }
        }
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader).getDeclaredMethod("createWebViewProviderFactory", null).invoke(null, null);
    }

    /**
     * The getClass call throws NullPointerException for a null key. The element is returned only
     * when its own key equals the requested one.
     */
    public static ContextElement keyMatchOrNull(ContextElement contextElement, CoroutineKey coroutineKey) {
        coroutineKey.getClass();
        if (Equality.areEqual(contextElement.getKey(), coroutineKey)) {
            return contextElement;
        }
        return null;
    }

    /**
     * Prefers the activity's own parent intent. Otherwise it reads the manifest parent name and
     * builds an intent for it in this package.
     */
    public static Intent getParentIntent(AppCompatActivity activityBase) {
        Intent parentActivityIntent = activityBase.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentActivityName = getParentActivityName(activityBase, activityBase.getComponentName());
            if (parentActivityName == null) {
                return null;
            }
            ComponentName componentName = new ComponentName(activityBase, parentActivityName);
            try {
                // A parent that has no parent of its own gets a main-activity intent; any other
                // parent gets a plain component intent.
                if (getParentActivityName(activityBase, componentName) == null) {
                    return Intent.makeMainActivity(componentName);
                }
                return new Intent().setComponent(componentName);
            } catch (PackageManager.NameNotFoundException unused) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The activity's own component is looked up here; if it is not found, the checked
            // exception is rethrown as IllegalArgumentException. A bad parent name is only logged
            // and yields null.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Same resolution as getParentIntent, but for any component. The parent is resolved in that
     * component's package, and lookup failures propagate as checked exceptions.
     */
    public static Intent getParentIntentFor(AppCompatActivity activityBase, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(activityBase, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(activityBase, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    /**
     * The ActivityInfo parentActivityName field is used first, then the
     * android.support.PARENT_ACTIVITY meta-data entry. The flags passed to getActivityInfo vary
     * with the SDK level.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String string;
        PackageManager packageManager = context.getPackageManager();
        int i = Build.VERSION.SDK_INT;
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, i >= 29 ? 269222528 : i >= 24 ? 787072 : 640);
        String str = activityInfo.parentActivityName;
        if (str != null) {
            return str;
        }
        BaseBundle baseBundle = activityInfo.metaData;
        if (baseBundle == null || (string = baseBundle.getString("android.support.PARENT_ACTIVITY")) == null) {
            return null;
        }
        // A relative name is prefixed with the context's package, for example ".Home" in package
        // a.b becomes "a.b.Home".
        if (string.charAt(0) == '.') {
            return context.getPackageName() + string;
        }
        return string;
    }

    public static String getMimeTypeFilter(MimeTarget mimeTarget) {
        if (mimeTarget instanceof EditorEventType) {
            return "image/*";
        }
        if (mimeTarget instanceof AbstractRequestHandler) {
            return null;
        }
        throw new UnsupportedTypeException(4);
    }

    /**
     * Interpolates from f at f3 = 0 to f2 at f3 = 1 without clamping, so values outside 0–1
     * extrapolate. Example: lerp(10, 20, 0.25) is 2.5 + 7.5 = 10 + 2.5 = 12.5.
     */
    public static float lerp(float f, float f2, float f3) {
        return (f2 * f3) + ((1.0f - f3) * f);
    }

    /**
     * Returns an empty context when the element's key matches, so the element drops out; otherwise
     * the element itself is returned. A null key throws as in keyMatchOrNull.
     */
    public static CoroutineContext getCachedOrEmpty(ContextElement contextElement, CoroutineKey coroutineKey) {
        coroutineKey.getClass();
        return Equality.areEqual(contextElement.getKey(), coroutineKey) ? EmptyContext.INSTANCE : contextElement;
    }

    /**
     * Skips to the first START_TAG and throws if END_DOCUMENT (1) comes first; require then throws
     * unless that tag is font-family. Authority, package and query together select a provider
     * family. Without them, the child font elements are read into a file family, or null is
     * returned when there are none.
     */
    public static FontFamilyResult parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        int i;
        do {
            i = xmlResourceParser.next();
            if (i == 2) {
                break;
            }
        } while (i != 1);
        if (i != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        xmlResourceParser.require(2, null, "font-family");
        if (!xmlResourceParser.getName().equals("font-family")) {
            skipSubTree(xmlResourceParser);
            return null;
        }
        // Defaults when absent: no certificate resource (0, read as an empty list), fetch strategy
        // 1 and timeout 500. The TypedArray is recycled before any child is parsed.
        TypedArray typedArrayObtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FontFamily);
        String string = typedArrayObtainAttributes.getString(FontStyleable.FontFamily_fontProviderAuthority);
        String string2 = typedArrayObtainAttributes.getString(FontStyleable.FontFamily_fontProviderPackage);
        String string3 = typedArrayObtainAttributes.getString(FontStyleable.FontFamily_fontProviderQuery);
        String string4 = typedArrayObtainAttributes.getString(FontStyleable.FontFamily_fontProviderFallbackQuery);
        int resourceId = typedArrayObtainAttributes.getResourceId(FontStyleable.FontFamily_fontProviderCerts, 0);
        int integer = typedArrayObtainAttributes.getInteger(FontStyleable.FontFamily_fontProviderFetchStrategy, 1);
        int integer2 = typedArrayObtainAttributes.getInteger(FontStyleable.FontFamily_fontProviderFetchTimeout, 500);
        String string5 = typedArrayObtainAttributes.getString(FontStyleable.FontFamily_fontProviderSystemFontFamily);
        typedArrayObtainAttributes.recycle();
        if (string != null && string2 != null && string3 != null) {
            while (xmlResourceParser.next() != 3) {
                skipSubTree(xmlResourceParser);
            }
            List listLoadFontCertificates = loadFontCertificates(resources, resourceId);
            // The fallback request reuses the primary authority, package and certificates, and
            // exists only when a fallback query is set.
            return new FontProviderFamily(new FontRequest(string, string2, string3, listLoadFontCertificates), string4 != null ? new FontRequest(string, string2, string4, listLoadFontCertificates) : null, integer, integer2, string5);
        }
        ArrayList arrayList = new ArrayList();
        while (xmlResourceParser.next() != 3) {
            if (xmlResourceParser.getEventType() == 2) {
                if (!xmlResourceParser.getName().equals("font")) {
                    skipSubTree(xmlResourceParser);
                } else {
                    TypedArray typedArrayObtainAttributes2 = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FontFamilyFont);
                    // Each attribute prefers the app-namespace value when present and falls back
                    // to the android one. Weight defaults to 400, italic holds only when the style
                    // value equals 1, and the ttc index defaults to 0.
                    int i3 = typedArrayObtainAttributes2.getInt(typedArrayObtainAttributes2.hasValue(FontStyleable.FontFamilyFont_fontWeight) ? FontStyleable.FontFamilyFont_fontWeight : FontStyleable.FontFamilyFont_android_fontWeight, 400);
                    boolean z = 1 == typedArrayObtainAttributes2.getInt(typedArrayObtainAttributes2.hasValue(FontStyleable.FontFamilyFont_fontStyle) ? FontStyleable.FontFamilyFont_fontStyle : FontStyleable.FontFamilyFont_android_fontStyle, 0);
                    int i4 = typedArrayObtainAttributes2.hasValue(FontStyleable.FontFamilyFont_ttcIndex) ? FontStyleable.FontFamilyFont_ttcIndex : FontStyleable.FontFamilyFont_android_ttcIndex;
                    String string6 = typedArrayObtainAttributes2.getString(typedArrayObtainAttributes2.hasValue(FontStyleable.FontFamilyFont_fontVariationSettings) ? FontStyleable.FontFamilyFont_fontVariationSettings : FontStyleable.FontFamilyFont_android_fontVariationSettings);
                    int i5 = typedArrayObtainAttributes2.getInt(i4, 0);
                    int i6 = typedArrayObtainAttributes2.hasValue(FontStyleable.FontFamilyFont_font) ? FontStyleable.FontFamilyFont_font : FontStyleable.FontFamilyFont_android_font;
                    int resourceId2 = typedArrayObtainAttributes2.getResourceId(i6, 0);
                    String string7 = typedArrayObtainAttributes2.getString(i6);
                    typedArrayObtainAttributes2.recycle();
                    // Consumes any nested elements so the parser ends on the font's end tag before
                    // the outer loop advances.
                    while (xmlResourceParser.next() != 3) {
                        skipSubTree(xmlResourceParser);
                    }
                    arrayList.add(new FontFileEntry(string7, i3, z, string6, i5, resourceId2));
                }
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new FontFileFamily((FontFileEntry[]) arrayList.toArray(new FontFileEntry[0]));
    }

    /**
     * Resource id 0 and an empty array both return the immutable empty list. The TypedArray is
     * recycled in finally, which also covers the early empty return.
     */
    public static List loadFontCertificates(Resources resources, int i) {
        ArrayList arrayList;
        List listEmptyList = Collections.EMPTY_LIST;
        if (i == 0) {
            return listEmptyList;
        }
        TypedArray typedArrayObtainTypedArray = resources.obtainTypedArray(i);
        try {
            if (typedArrayObtainTypedArray.length() == 0) {
                return listEmptyList;
            }
            arrayList = new ArrayList();
            int i2 = 0;
            // A first entry of type TYPE_REFERENCE (1) marks an array of string-array references,
            // each read as one certificate set; zero ids are skipped. Otherwise the array itself
            // is one set of Base64 strings.
            if (typedArrayObtainTypedArray.getType(0) == 1) {
                while (i2 < typedArrayObtainTypedArray.length()) {
                    int resourceId2 = typedArrayObtainTypedArray.getResourceId(i2, 0);
                    if (resourceId2 != 0) {
                        ArrayList arrayList2 = new ArrayList();
                        for (String str : resources.getStringArray(resourceId2)) {
                            arrayList2.add(Base64.decode(str, 0));
                        }
                        arrayList.add(arrayList2);
                    }
                    i2++;
                }
            } else {
                ArrayList arrayList3 = new ArrayList();
                for (String str2 : resources.getStringArray(i)) {
                    arrayList3.add(Base64.decode(str2, 0));
                }
                arrayList.add(arrayList3);
            }
            return arrayList;
        } finally {
            typedArrayObtainTypedArray.recycle();
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw rethrowUnchecked(th) so the
        // compiler treats the branch as ending.
        throw (T) th;
    }

    /**
     * One of ten abstract hooks that a concrete subclass must implement; no method in this class
     * calls any of them.
     */
    public abstract AbstractMapBase createJob(JobDescriptor jobDescriptor);

    public abstract void dispatchSchedule(ScheduledWork scheduledWork, ScheduleRequest scheduleRequest);

    public abstract ClassRegistry getDispatcher();

    public abstract ScheduledExecutorService getExecutor();

    public abstract RetryPolicy getRetryPolicy();

    public abstract void onCancelled();

    public abstract void removeNode(Waiter waiter);

    public abstract void setTheme(int i);

    public abstract void setTypeface(Typeface typeface);

    public abstract boolean tryEnqueue(Waiter waiter);

    /**
     * Only detached segments may be pooled; a segment with next or prev set goes to Guards.fail
     * and is not added. Owner segments are never pooled.
     */
    public static void recycle(BufferSegment bufferSegment) {
        if (bufferSegment.next != null || bufferSegment.prev != null) {
            Guards.fail();
            return;
        }
        if (bufferSegment.owner) {
            return;
        }
        synchronized (CoroutineUtils.class) {
            long j = poolSize + 8192;
            // The pool is capped at 65536 bytes, that is eight segments of 8192. At 65536 the next
            // segment would make 73728, so it is dropped for the garbage collector.
            if (j > 65536) {
                return;
            }
            poolSize = j;
            bufferSegment.next = pool;
            // Resetting pos and limit makes a reused segment start empty when obtainPooled hands
            // it out again.
            bufferSegment.limit = 0;
            bufferSegment.pos = 0;
            pool = bufferSegment;
        }
    }
}

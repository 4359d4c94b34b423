/*
 * Serves many listener, source and helper roles in one class: each constructor fixes an int kind
 * and fills one Object target, and each interface method casts target to the type its role needs
 * and forwards to it. A method gives a meaningful result only on an instance whose target matches
 * its cast; apply and onApplyWindowInsets switch on kind to pick between two roles. Some
 * constructors do real work: the no-argument one picks a message factory by reflection, one
 * acquires a content provider client, and one starts a background load at once. The static helpers
 * build AppCallbackHub instances from a context or a calendar item style.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.utils.UserManager;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.squareup.picasso.Callback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/** The library leftovers that stood in AppCallbackHub beside its app roles; kept out of the build. */
public class AppCallbackHubLeftovers implements ResourceCloser, InsetsListener, CompletionListener, DrawerCommand, FontLoadCallback, CompletionObserver, FlowSource, SizeSpec, Callback, ToggleListener, LobbyMenuListener, MenuHandler, Emitter2, Consumer2, PageListener, CheckedStateListener, SizeTransformer {
    /**
     * Fallback used when the reflective factory lookup below fails.
     */
    public static final MessageInfoFactory defaultFactory = new MessageInfoFactory(1);
    public Object target;
    /**
     * kind is fixed per instance; target is public and mutable, and withContext assigns it after
     * construction.
     */
    public final int kind;

    /**
     * Kind 0: the target ends up as a composite factory rather than the factory found here.
     */
    public AppCallbackHubLeftovers() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageFactory messageFactory;
        this.kind = 0;
        // Prefer the descriptor-based factory when the full protobuf runtime is on the classpath
        try {
            Class<?> descriptorMessageInfoFactoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            Method getInstanceMethod = descriptorMessageInfoFactoryClass.getDeclaredMethod("getInstance");
            messageFactory = (MessageFactory) getInstanceMethod.invoke(null);
        } catch (Exception e) {
            // Catching Exception covers a missing class, a missing method and a failing invocation
            // alike, and each of them falls back to defaultFactory.
            messageFactory = defaultFactory;
        }

        CompositeMessageFactory composite = new CompositeMessageFactory();
        // The composite holds SHARED and the chosen factory, in that order.
        composite.factories = new MessageFactory[]{MessageInfoFactory.SHARED, messageFactory};
        Charset charset = CharsetHolder.UTF_8;
        this.target = composite;
    }

    /**
     * Sneaky throw: T is inferred as an unchecked type at the call site, so a checked throwable
     * passes without being declared. The cast never returns, and the RuntimeException return type
     * only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public void forwardEvent(final Disposable2 disposable) {
        // Passes the disposable straight to the observer held in target.
        final CompletionObserver observer = (CompletionObserver) this.target;
        observer.forwardEvent(disposable);
    }

    @Override
    public Object apply(final Object o) {
        // Kind 23 sorts the list in place with the target comparator and returns the same list
        // object. Every other kind treats target as a zip state: the single value is wrapped in a
        // one-element array for the zipper, and a null result is rejected by checkNotNull.
        switch (this.kind) {
            case 23:
                final List list = (List) o;
                Collections.sort((List<Object>) list, (ListComparator) this.target);
                return (Object) list;
            default:
                final Object[] array = {o};
                final Object apply = ((ArrayFunction) ((ZipState) this.target).zipper).apply(array);
                AppUtils.checkNotNull(apply, "The zipper returned a null value");
                return apply;
        }
    }

    @Override
    public boolean openDrawerFor(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Returns false without opening when DrawerLayout.j rejects the view or g reports 2 for
        // it; otherwise it calls c with animation enabled and returns true.
        if (!DrawerLayout.j(view) || drawerLayout.g(view) == 2) {
            return false;
        }
        drawerLayout.c(view, true);
        return true;
    }

    @Override
    public void close() {
        // AutoCloseable.close() declares a checked exception, so it is rethrown unchecked
        try {
            // A null client, which the kind 21 constructor can store, makes close a no-op. The
            // checks run in order, so AutoCloseable wins over ExecutorService, and release is used
            // only when neither matches.
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
            if (contentProviderClient == null) {
                return;
            }
            if (contentProviderClient instanceof AutoCloseable) {
                ((AutoCloseable) contentProviderClient).close();
                return;
            }
            if (contentProviderClient instanceof ExecutorService) {
                PerformanceHelper.shutdown((ExecutorService) contentProviderClient);
                return;
            }
            contentProviderClient.release();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Style id 0 is rejected up front. The four inset offsets default to 0 and form the Rect, the
     * colour lists and the stroke width come from the same TypedArray, and the two shape ids build
     * the ShadowLayer.
     */
    public static AppCallbackHub fromStyleResource(final Context context, final int n) {
        final boolean validStyle = n != 0;
        ErrorReporter2.checkArgument(validStyle, "Cannot create a CalendarItemStyle with a styleResId of 0");
        final int[] materialCalendarItem = MaterialStyleables.MaterialCalendarItem;
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(n, materialCalendarItem);
        final int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetLeft, 0);
        final int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetTop, 0);
        final int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetRight, 0);
        final int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetBottom, 0);
        final Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        final ColorStateList fillColor = ErrorReporter2.getColorStateList(context, obtainStyledAttributes, MaterialStyleables.MaterialCalendarItem_itemFillColor);
        final ColorStateList textColor = ErrorReporter2.getColorStateList(context, obtainStyledAttributes, MaterialStyleables.MaterialCalendarItem_itemTextColor);
        final ColorStateList strokeColor = ErrorReporter2.getColorStateList(context, obtainStyledAttributes, MaterialStyleables.MaterialCalendarItem_itemStrokeColor);
        final int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(MaterialStyleables.MaterialCalendarItem_itemStrokeWidth, 0);
        final int resourceId = obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearance, 0);
        final int resourceId2 = obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);
        final ShadowLayer shadowLayer = ShadowLayer.builder(context, resourceId, resourceId2).build();
        // Recycled only after every value has been copied out, because the TypedArray must not be
        // read after recycling.
        obtainStyledAttributes.recycle();
        return new AppCallbackHub(fillColor, textColor, strokeColor, dimensionPixelSize, shadowLayer, rect);
    }

    @Override
    public void deliverResult(final Object o) {
        final ResultRecord result = (ResultRecord) o;
        final androidx.fragment.app.s manager = (androidx.fragment.app.s) this.target;
        // pollLast takes the most recently queued request from the manager's deque C; if it is
        // empty, the result is logged and dropped.
        final PermissionRequest permissionRequest = (PermissionRequest) manager.C.pollLast();
        if (permissionRequest == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        final String who = permissionRequest.fragmentWho;
        final int requestCode = permissionRequest.requestCode;
        // The fragment is found by the stored who string; if none matches, the result is dropped
        // after a warning.
        final Fragment fragment = manager.c.c(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        // Uses the request code saved with the pending request together with the result code and
        // data.
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public int getCollapsedPadding2() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    /**
     * Kind 8: each edge of the rect goes through checkInset, and only the shadow layer is stored
     * in target.
     */
    public AppCallbackHubLeftovers(final ColorStateList colorStateList, final ColorStateList colorStateList2, final ColorStateList colorStateList3, final int i, final ShadowLayer shadowLayer, final Rect rect) {
        this.kind = 8;
        ErrorReporter2.checkInset(rect.left);
        ErrorReporter2.checkInset(rect.top);
        ErrorReporter2.checkInset(rect.right);
        ErrorReporter2.checkInset(rect.bottom);
        this.target = shadowLayer;
    }

    /**
     * Kind 21: the unstable client may be null when no provider answers the uri; close and
     * queryContent treat null as nothing to do.
     */
    public AppCallbackHubLeftovers(final Context context, final Uri uri) {
        this.kind = 21;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public MaskRatioProvider wrapWithOffset(final MaskRatioProvider provider) {
        // Relative providers pass through unchanged; any other is wrapped with the negated inset,
        // so an inset of 12 becomes an offset of -12.
        return (provider instanceof RelativeRatioProvider) ? provider : (MaskRatioProvider) new OffsetRatioProvider(-((InsetSource) this.target).getInset(), provider);
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    /**
     * Kind 25: target is set before the task starts, and the task is given this instance and an
     * empty argument array.
     */
    public AppCallbackHubLeftovers(final LoadCallback target) {
        this.kind = 25;
        this.target = target;
        new LoadTask(this, 0).execute(new String[0]);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        final int collapsedSize = ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
        return new ViewGroup.LayoutParams(collapsedSize, ((ExtendedFloatingActionButton) this.target).getCollapsedSize());
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    /**
     * Kind 5: target is a fresh AtomicBoolean holding the given start value.
     */
    public AppCallbackHubLeftovers(final boolean b) {
        this.kind = 5;
        this.target = new AtomicBoolean(b);
    }

    @Override
    public void onRequestFailed(int i) {
    }

    @Override
    public void onTypefaceLoaded(final Typeface typeface) {
        final TextLayoutHelper helper = (TextLayoutHelper) this.target;
        // The view is refreshed, with false, only when applyTypeface reports a change.
        if (helper.applyTypeface(typeface)) {
            helper.refresh(false);
        }
    }

    @Override
    public void onChipSelectionChanged(ArrayList arrayList) {
        if (((ChipGroup) this.target).h.a) {
            ((ChipGroup) this.target).getCheckedChipId();
            throw null;
        }
    }

    @Override
    public Cursor queryContent(Uri uri, String[] projection, String[] selectionArgs) {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // Runs through the provider client with the fixed selection "query = ?". A null client
            // or a RemoteException yields a null cursor, and the exception is logged.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        }
        catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", (Throwable)ex);
            return null;
        }
    }

    @Override
    public void onStatusChanged(int i) {
    }

    @Override
    public void onError(Throwable th) {
        // The throwable is not passed on; the observer in target receives onComplete instead.
        final CompletionObserver observer = (CompletionObserver) this.target;
        observer.onComplete();
    }

    /**
     * Kind 12: only the observer is kept; the source argument is not stored.
     */
    public AppCallbackHubLeftovers(final CompletionSource source, final CompletionObserver target) {
        this.kind = 12;
        this.target = target;
    }

    @Override
    public int getCollapsedPaddingCompat() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    @Override
    public void onSuccess() {
        ((ImageView) this.target).setVisibility(0);
    }

    /**
     * Kind 18: target wraps the edit text in a ChallengeController built with 25.
     */
    public AppCallbackHubLeftovers(final EditText editText) {
        this.kind = 18;
        this.target = new ChallengeController(editText, 25);
    }

    public AppCallbackHubLeftovers(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        this.kind = 24;
        // Kind 24: API 25 and later get a ContentInfoWrapper; older releases get a KeyEventHelper
        // built from the same three arguments plus 18.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentInfoWrapper(uri, clipDescription, uri2);
        }
        else {
            this.target = new KeyEventHelper(uri, clipDescription, uri2, 18);
        }
    }

    @Override
    public void onPageScrolled(int i, float f) {
    }

    @Override
    public ViewInsets onApplyWindowInsets(final View view, final ViewInsets windowInsetsCompat) {
        switch (this.kind) {
            case 6:
                // Kind 6 copies only the left, right and bottom insets into the handler before it
                // re-applies them; the top inset is not read.
                final ProgressHandler target = (ProgressHandler) this.target;
                target.leftInset = windowInsetsCompat.getLeftInset();
                target.rightInset = windowInsetsCompat.getRightInset();
                target.bottomInset = windowInsetsCompat.getBottomInset();
                target.applyInsets();
                return windowInsetsCompat;
            default:
                final WindowInsetsBuilder impl = windowInsetsCompat.impl;
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Equal insets leave the layout untouched, so a repeat dispatch does no work.
                if (!Objects.equals(coordinatorLayout.t, windowInsetsCompat)) {
                    coordinatorLayout.t = windowInsetsCompat;
                    final boolean drawDefault = true;
                    final boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
                    coordinatorLayout.u = hasTopInset;
                    // The layout skips drawing only when there is no top inset and no background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null && drawDefault);
                    if (!impl.isConsumed()) {
                        // Runs only when the insets are not yet consumed, and stops early at a
                        // child that fits system windows, has a behaviour and finds the insets
                        // consumed.
                        for (int childCount = coordinatorLayout.getChildCount(), i = 0; i < childCount; ++i) {
                            final View child = coordinatorLayout.getChildAt(i);
                            final WeakHashMap viewRegistry = DropPermissionHelper.registry;
                            if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    // Any change to the stored insets triggers a relayout.
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
        }
    }

    @Override
    public void onError(final Exception ex) {
        ((ImageView) this.target).setVisibility(8);
    }

    public int getActionBarHeight() {
        final Context context = (Context) this.target;
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, AppCompatStyleables.ActionBar, ColorAttrs.actionBarStyle, 0);
        // A style without a height yields 0, and the cap below keeps that 0.
        final int layoutDimension = obtainStyledAttributes.getLayoutDimension(AppCompatStyleables.ActionBar_height, 0);
        final Resources resources = context.getResources();
        // Stacked action bars are capped unless tabs are embedded
        final int height = !context.getResources().getBoolean(BoolResources.abc_action_bar_embed_tabs)
                ? Math.min(layoutDimension, resources.getDimensionPixelSize(DimenResources.abc_action_bar_stacked_max_height))
                : layoutDimension;
        obtainStyledAttributes.recycle();
        return height;
    }

    @Override
    public void onComplete() {
        ((CompletionObserver)this.target).onComplete();
    }

    @Override
    public Object collectValue(final ValueCollector collector, final ContinuationBase continuation) {
        final Object t = ((ActivityHost) this.target).collect(new CollectorAdapter(collector, 0), continuation);
        // The suspension marker is returned as it is so the caller suspends; any other result is
        // replaced by the unit value.
        return (t == CoroutineState.COROUTINE_SUSPENDED) ? t : KotlinUnit.INSTANCE;
    }

    /**
     * Builds an AppCallbackHub of kind 1 whose target is the context, which is what
     * getActionBarHeight and getScreenSizeClass cast target to.
     */
    public static AppCallbackHub withContext(final Context target) {
        final AppCallbackHub obj = new AppCallbackHub(1);
        obj.target = target;
        return obj;
    }

    /**
     * Returns 5 when the smallest width or the current width is above 600 dp. Below 500 dp the
     * result is 3 from 360 dp up and 2 under it, so 411 gives 3 and 320 gives 2; widths from 500
     * to 600 dp give 4.
     */
    public int getScreenSizeClass() {
        final Context context = (Context) this.target;
        final Configuration configuration = context.getResources().getConfiguration();
        final int screenWidthDp = configuration.screenWidthDp;
        final int screenHeightDp = configuration.screenHeightDp;
        if (configuration.smallestScreenWidthDp > 600) {
            return 5;
        }
        if (screenWidthDp > 600) {
            return 5;
        }
        if (screenWidthDp > 960 && screenHeightDp > 720) {
            return 5;
        }
        if (screenWidthDp > 720 && screenHeightDp > 960) {
            return 5;
        }
        if (screenWidthDp < 500) {
            if (screenWidthDp > 640 && screenHeightDp > 480) {
                return 4;
            }
            if (screenWidthDp > 480 && screenHeightDp > 640) {
                return 4;
            }
            return (screenWidthDp >= 360) ? 3 : 2;
        }
        return 4;
    }
}

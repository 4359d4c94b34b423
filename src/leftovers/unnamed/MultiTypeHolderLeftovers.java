/*
 * Holds a kind code and an untyped payload whose type depends on the constructor used. Each
 * interface method casts the payload to the type it needs, and a wrong pairing throws
 * ClassCastException. Some constructors prepare the payload. Kind 13 builds an asynchronous
 * main-thread Handler, and kind 19 acquires a ContentProviderClient that `query` reads and `close`
 * releases. Kind 10 links an OutputStreamWriter2 back to this holder for `writeGroup`. Kind 21
 * flattens action values into the array that `toString` prints as pairs. `onApplyWindowInsets`,
 * `onMenuClosed`, `onMenuItemSelected` and `toString` switch on the kind; `scheduleCallback` and
 * `cancelPendingMessages` share one handler through a message token.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.quaterel.app.LobbyActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.navigation.NavigationBarView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The library leftovers that stood in MultiTypeHolder beside its app roles; kept out of the build. */
public class MultiTypeHolderLeftovers implements MenuCallback2, CompletionListener, Observer, Sequenced, Callback, InitialPaddingListener2, Navigator, MenuHandler, Emitter2, ViewModelSource, Releasable, CompletableEmitter {
    public static final MultiTypeHolder placeholder = new MultiTypeHolder(1, false);
    /**
     * Created lazily by `getInstance`; volatile so a thread that sees it non-null also sees it
     * fully constructed.
     */
    public static volatile MultiTypeHolder instance;
    public final int kind;
    /**
     * Type depends on the constructor or kind; most methods cast it without checking.
     */
    public Object payload;

    public MultiTypeHolderLeftovers(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 2:
                // SDK O (26) or newer gets ApiBelow26Helper; older releases get
                // ApiBelow26Fallback. Both receive this holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.payload = new ApiBelow26Helper(this);
                } else {
                    this.payload = new ApiBelow26Fallback(this);
                }
                break;
            case 13:
                {
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    // API 28 and later build the async handler directly. Older releases reach the
                    // three-argument Handler constructor by reflection, passing true for async.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = HandlerApi28.createAsync(mainLooper);
                    } else {
                        try {
                            handler = (Handler) Handler.class
                                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            // If the constructor cannot be reached, this falls back to an ordinary
                            // synchronous Handler on the main looper instead of failing.
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // Unwraps the constructor's own failure: runtime exceptions and errors
                            // are rethrown as they are, and any other cause goes to
                            // `ExceptionUtil.throwUnchecked`.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            ExceptionUtil.throwUnchecked(cause);
                            throw null;
                        }
                    }
                    this.payload = handler;
                    // Returning here has the same effect as `break`, since nothing follows the
                    // switch.
                    return;
                }
            default:
                // Any other kind passed to this constructor gets a fresh EmptyState.
                this.payload = new EmptyState();
                break;
        }
    }

    public MultiTypeHolderLeftovers(int id, boolean flag) {
        // Sets only the kind; the flag is ignored and the payload stays null.
        this.kind = id;
    }

    public MultiTypeHolderLeftovers(Action action) {
        this.kind = 21;
        // Copies the values into an array; `toString` for kind 21 reads it as alternating keys and
        // values.
        this.payload = (String[]) action.values.toArray(new String[action.values.size()]);
    }

    public MultiTypeHolderLeftovers(OutputStreamWriter2 output) {
        this.kind = 10;
        // A null output is rejected before anything is stored.
        Charsets.requireNonNull(output, "output");
        this.payload = output;
        // The back-link lets `writeGroup` hand `output.holder` to the schema while it writes.
        output.holder = this;
    }

    public MultiTypeHolderLeftovers(TextView textView) {
        this.kind = 17;
        this.payload = new EmojiTextHelper(textView);
    }

    public MultiTypeHolderLeftovers(Context context) {
        this.kind = 16;
        // Keeping the application context means the holder does not keep the passed context, such
        // as an activity, reachable.
        this.payload = context.getApplicationContext();
    }

    public MultiTypeHolderLeftovers(Context context, Uri uri) {
        this.kind = 19;
        // Acquiring an unstable client returns null when no provider matches the URI, which is why
        // `query` and `close` both check for null.
        this.payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiTypeHolderLeftovers(ContentInfo contentInfo) {
        this.kind = 12;
        // Calling `getClass()` on null throws NullPointerException, so a null ContentInfo is
        // rejected here.
        contentInfo.getClass();
        this.payload = contentInfo;
    }

    public static MultiTypeHolder getInstance() {
        if (instance == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both passed the first test from each creating an instance.
            synchronized (MultiTypeHolder.class) {
                if (instance == null) {
                    instance = new MultiTypeHolder(0);
                }
            }
        }
        return instance;
    }

    private final void discard(ResultData menu) {
    }

    @Override
    public void cancelPendingMessages(ResultData msg, MenuItem item) {
        ((HostState) this.payload).handler.removeCallbacksAndMessages(msg);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 7 expects a BottomSheetDialog; any other kind treats the payload as a
        // CollapsingToolbarLayout.
        switch (this.kind) {
            case 7:
                BottomSheetDialog dialog = (BottomSheetDialog) this.payload;
                SheetInsetsListener currentListener = dialog.insetsListener;
                // The previous listener is removed first so the behaviour's callback list never
                // keeps one built from stale insets.
                if (currentListener != null) {
                    dialog.behavior.i0.remove(currentListener);
                }
                dialog.insetsListener = new SheetInsetsListener(dialog.edgeToEdge, insets);
                dialog.insetsListener.attach(dialog.getWindow());

                BottomSheetBehavior behavior = dialog.behavior;
                SheetInsetsListener insetsListener = dialog.insetsListener;
                ArrayList callbacks = behavior.i0;
                // Added only if absent, so repeated inset passes never register the same listener
                // twice.
                if (!callbacks.contains(insetsListener)) {
                    callbacks.add(insetsListener);
                }

                return insets;
            default:
                CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.payload;
                // Insets are kept only while the layout fits system windows, otherwise null; a
                // relayout is requested only when the kept value actually changes.
                WindowInsetsCompat snapshot = layout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(layout.K, snapshot)) {
                    layout.K = snapshot;
                    layout.requestLayout();
                }

                return insets.impl.consume();
        }
    }

    @Override
    public void onComplete() {
        // Forwards completion to the emitter wrapped in the payload, which must be a Wrapper.
        CompletableEmitter delegate = (CompletableEmitter) ((Wrapper) this.payload).delegate;
        delegate.onComplete();
    }

    public ViewHolder createViewHolder(int id) {
        return null;
    }

    @Override
    public void scheduleCallback(ResultData token, Callback2 callback) {
        HostState state = (HostState) this.payload;
        Handler handler = state.handler;
        // A null token removes every pending callback and message on this handler, not just the
        // ones for this menu.
        handler.removeCallbacksAndMessages((Object) null);

        int index = -1;
        ArrayList entries = state.entries;
        int position = 0;

        // The search compares by identity; e.g. if the token is the menu of entry 2 of 4, index
        // becomes 2 and the next entry is entry 3.
        for (int size = entries.size(); position < size; ++position) {
            if (token == ((Entry) entries.get(position)).menu) {
                index = position;
                break;
            }
        }

        // If no entry matches, nothing is posted.
        if (index != -1) {
            Entry nextEntry;
            // For the last entry there is no next one, so the task gets null.
            if (index + 1 < state.entries.size()) {
                nextEntry = (Entry) state.entries.get(index + 1);
            } else {
                nextEntry = null;
            }

            PostedCallback task = new PostedCallback(this, nextEntry, callback, token, 1);
            long nowMillis = SystemClock.uptimeMillis();
            // Runs 200 ms from now, tagged with the token so `cancelPendingMessages` for the same
            // token can drop it.
            handler.postAtTime(task, token, nowMillis + 200L);
        }
    }

    @Override
    public void onEvent(Disposable2 disposable) {
        Disposables.setResource((Wrapper) this.payload, disposable);
    }

    @Override
    public void initializeEmoji(ClassRegistry registry) {
        ThreadNamer namer = new ThreadNamer("EmojiCompatInitializer");
        // Zero core threads, at most one thread and an unbounded queue: tasks run one at a time.
        // Core timeout lets that thread end after 15 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), namer);
        executor.allowCoreThreadTimeOut(true);
        // The executor is passed into the task along with the registry.
        executor.execute(new DispatchRunnable(this, registry, executor, 6));
    }

    @Override
    public void onSuccess(Object value) {
        CompletableEmitter delegate = (CompletableEmitter) ((Wrapper) this.payload).delegate;
        delegate.onSuccess(value);
    }

    @Override
    public ViewModelBase create(Class modelClass) {
        // Only the two-argument `create` is supported; this one always throws.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public ViewModelBase create(Class aClass, CreationExtras creationExtras) {
        ClassHolder[] initializers = (ClassHolder[]) this.payload;
        ViewModelImpl result = null;

        // The loop does not stop at the first match, and the result is a new ViewModelImpl
        // whichever initializer matched; only the type check uses the array.
        for (ClassHolder initializer : initializers) {
            if (initializer.type.equals(aClass)) {
                result = new ViewModelImpl();
            }
        }

        if (result != null) {
            return result;
        }
        // With no initializer for the class, the helper is called with the class name in the
        // message; the null return follows only if that helper returns.
        MultiFunctionAdapter.throwIllegalArgumentMessage("No initializer set for given class ".concat(aClass.getName()));
        return null;
    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) this.payload;
        // A null client, when no provider was found, makes `close` a no-op.
        if (client != null) {
            client.release();
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.payload;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.payload).getSource();
    }

    public boolean onPerformAction(int action, int id, Bundle arguments) {
        return false;
    }

    @Override
    public void onPermissionsResult(Object result) {
        Map grants = (Map) result;
        FragmentManager fragmentManager = (FragmentManager) this.payload;
        // Permission names and results are taken from the same map. Each Boolean becomes
        // PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), e.g. {camera: true, mic: false} gives
        // [0, -1].
        String[] permissions = (String[]) grants.keySet().toArray(new String[0]);
        ArrayList values = new ArrayList(grants.values());

        int[] grantResults = new int[values.size()];

        for (int i = 0; i < values.size(); ++i) {
            grantResults[i] = ((Boolean) values.get(i)).booleanValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        // The result is matched to whichever request `pollFirst` removes; if none is waiting, only
        // a warning is logged.
        PermissionRequest request = (PermissionRequest) fragmentManager.C.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
        } else {
            String who = request.who;
            int requestCode = request.requestCode;
            // The fragment is looked up by the request's `who`; if it is gone, the result is
            // dropped with a warning.
            Fragment fragment = fragmentManager.c.c(who);
            if (fragment == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            } else {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void writeGroup(int fieldNumber, Object value, WriteSchema schema) throws IOException {
        OutputStreamWriter2 output = (OutputStreamWriter2) this.payload;
        MessageValue message = (MessageValue) value;
        // Wire types 3 and 4 open and close a group, as in protobuf. The nested message must be
        // written between them under the same field number.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.holder);
        output.writeTag(fieldNumber, 4);
    }

    public void openRequest(MediaConstraints constraints, byte[] body) {
        // Every path that leaves the try, normal or thrown, ends by touching the tracer.
        TraceSection.begin();

        try {
            // The path comes from the endpoint, e.g. path "feed" with no body gives "/feed".
            String url = "/" + (String) ((ClientState) this.payload).endpoint.path;
            // A body is only recorded and encoded into the query string when present; hasBody is
            // never reset here.
            if (body != null) {
                ((ClientState) this.payload).hasBody = true;
                url = url + "?" + Base64Encoder.instance.encode(body);
            }
            // Enqueueing holds the session lock so concurrent requests on one session are added
            // one at a time.
            synchronized (((ClientState) this.payload).session.lock) {
                RequestQueue.enqueue(((ClientState) this.payload).session, constraints, url);
            }
        } catch (Throwable error) {
            // A failure while finishing the trace is attached as suppressed, so the original error
            // is still what the caller sees.
            try {
                TraceSection.tracer.getClass();
            } catch (Throwable suppressed) {
                error.addSuppressed(suppressed);
            }
            throw error;
        }

        TraceSection.tracer.getClass();
    }

    public void setLoading(boolean loading) {
        GameHost host = (GameHost) this.payload;
        // Stores the flag under this host's own key, overwriting any earlier value for that key.
        host.loadingState.put(host.key, loading);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.payload;

        // Without a provider client no query is attempted and null is returned.
        if (client == null) {
            return null;
        }

        try {
            // The selection "query = ?" binds the first selection argument; a RemoteException is
            // logged and turned into a null cursor.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DiffState state = (DiffState) this.payload;
        java.util.List oldList = state.oldItems;
        java.util.List newList = state.newItems;
        Object oldObject = oldList.get(oldItemPosition);
        Object newObject = newList.get(newItemPosition);

        // Two non-null items are compared by the helper's content check. If exactly one is null
        // the result is false; if both are null it is true.
        if (oldObject != null && newObject != null) {
            SafStateHelper helper = (SafStateHelper) state.context.app.helper;
            return helper.isSameContent(oldObject, newObject);
        } else {
            return (oldObject == null && newObject == null);
        }
    }

    @Override
    public void onMenuClosed(ResultData menu) {
        switch (this.kind) {
            case 3:
                // Kind 3 forwards to the callback read from the ActionMenuView, if one is set; any
                // other kind ignores the call.
                MenuCallback2 callback = ((ActionMenuView) this.payload).B;
                if (callback != null) {
                    callback.onMenuClosed(menu);
                }
                return;
        }
        return;
    }

    public ViewHolder createFooterViewHolder(int id) {
        return null;
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DiffState state = (DiffState) this.payload;
        Object oldObject = state.oldItems.get(oldItemPosition);
        Object newObject = state.newItems.get(newItemPosition);

        // Same null rules as `areContentsTheSame`, but using the helper's identity check.
        if (oldObject != null && newObject != null) {
            SafStateHelper helper = (SafStateHelper) state.context.app.helper;
            return helper.isSameItem(oldObject, newObject);
        } else if (oldObject == null && newObject == null) {
            return true;
        } else {
            return false;
        }
    }

    public void notifyChanged(int oldItemPosition, int newItemPosition) {
        DiffState state = (DiffState) this.payload;
        java.util.List oldList = state.oldItems;
        java.util.List newList = state.newItems;
        Object oldObject = oldList.get(oldItemPosition);
        Object newObject = newList.get(newItemPosition);

        // Both items must be non-null; if either is null, `Assertions.fail()` is called.
        if (oldObject != null && newObject != null) {
            SafStateHelper helper = (SafStateHelper) state.context.app.helper;
            helper.getClass();
        } else {
            Assertions.fail();
        }
    }

    @Override
    public WindowInsetsCompat applyDockedInsets(View view, WindowInsetsCompat insets, InitialPadding initialPadding) {
        DockedToolbarLayout layout = (DockedToolbarLayout) this.payload;
        Boolean bottomRequested = layout.b;
        Boolean topRequested = layout.a;

        // When both edges are explicitly switched off, the insets pass through and padding is left
        // untouched.
        if (topRequested != null && bottomRequested != null && !topRequested && !bottomRequested) {
            return insets;
        }

        Insets systemBars = insets.impl.getInsets(655);
        int bottomInset = systemBars.d;
        int topInset = systemBars.b;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 48 and 80 are the Gravity.TOP and Gravity.BOTTOM values, matching the top and bottom
        // dock checks.
        boolean isTopDock = DockedToolbarLayout.a(layout, params, 48);
        boolean isBottomDock = DockedToolbarLayout.a(layout, params, 80);

        int topPadding = 0;
        int bottomPadding = 0;

        // With no explicit request, an edge gets its inset only when the bar is docked there and
        // the layout fits system windows.
        if (isTopDock && topRequested == null && layout.getFitsSystemWindows()) {
            topPadding = topInset;
        }
        if (isBottomDock && bottomRequested == null && layout.getFitsSystemWindows()) {
            bottomPadding = bottomInset;
        }

        // An explicit request overrides the default: true applies the inset, false forces 0.
        if (bottomRequested != null) {
            bottomPadding = bottomRequested ? bottomInset : 0;
        }
        if (topRequested != null) {
            topPadding = topRequested ? topInset : 0;
        }

        // The passed InitialPadding is changed in place. E.g. a top request left unset on a
        // top-docked, fitting bar with a top inset of 24 turns b from 10 into 34.
        initialPadding.b += topPadding;
        initialPadding.d += bottomPadding;
        view.setPaddingRelative(initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d);

        return insets;
    }

    @Override
    public void onError(Throwable throwable) {
        CompletableEmitter delegate = (CompletableEmitter) ((Wrapper) this.payload).delegate;
        delegate.onError(throwable);
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.payload).getClip();
    }

    @Override
    public boolean onMenuItemSelected(ResultData token, MenuItem item) {
        // Kind 3 routes through the toolbar; any other kind treats the payload as a
        // NavigationBarView.
        boolean handled = true;
        switch (this.kind) {
            case 3:
                {
                    ToolbarHolder holder = ((ActionMenuView) this.payload).G;
                    if (holder != null) {
                        Toolbar toolbar = (Toolbar) ((UiCallbacks) holder).target;

                        boolean consumed;
                        // The toolbar's own handler is asked first, then the menu delegate with id
                        // 0; true only if one of them consumes the item.
                        if (toolbar.M.a(item)) {
                            consumed = true;
                        } else {
                            MenuDelegate delegate = toolbar.O;
                            consumed = (delegate != null) && ((MenuCallback) ((ContentCommitCallback) delegate).callback).delegate.onMenuItemSelected(0, item);
                        }

                        if (consumed) {
                            return handled;
                        }
                    }
                    return false;
                }
            default:
                {
                    NavigationBarView navView = (NavigationBarView) this.payload;
                    // Reselecting the current item does not change page; only a users-rail
                    // reselect posts "internal-notifyUsersList". The method then returns true.
                    if (navView.f != null && item.getItemId() == navView.getSelectedItemId()) {
                        ((MultiFunctionAdapter) navView.f).getClass();
                        boolean highlighted = LobbyActivity.chatHighlighted;
                        if (item.getItemId() == ViewIds.rail_users) {
                            MessageBus.getInstance().send("internal-notifyUsersList");
                        }
                    } else {
                        ViewPagerListener listener = (ViewPagerListener) navView.e;
                        if (listener != null) {
                            LobbyActivity activity = ((HackSelectionListener) listener).activity;

                            boolean highlighted = LobbyActivity.chatHighlighted;
                            int targetPage = -1;

                            // Page numbers shift with friends-only mode, e.g. rail_matchs maps to
                            // page 1 in that mode and 2 otherwise.
                            int itemId = item.getItemId();
                            if (itemId == ViewIds.rail_chat) {
                                targetPage = activity.chatTabIndex();
                            } else if (itemId == ViewIds.rail_users) {
                                targetPage = activity.isFriendsOnly() ? 0 : 1;
                            } else if (itemId == ViewIds.rail_matchs) {
                                targetPage = activity.isFriendsOnly() ? 1 : 2;
                            }

                            // An item id with no page mapping returns true without touching the
                            // pager.
                            if (targetPage < 0) {
                                return handled;
                            }

                            ViewPager pager = activity.viewPager;
                            // The page changes with smooth scrolling only when the pager exists
                            // and is not already on the target.
                            if (pager != null && pager.getCurrentItem() != targetPage) {
                                activity.viewPager.setCurrentItem(targetPage, true);
                            }
                        }
                        // A mapped item, or a missing listener, returns false.
                        handled = false;
                    }
                    return handled;
                }
        }
    }

    public InputStream takeInputStream() {
        InputStream stream = (InputStream) this.payload;
        // Clearing the payload hands ownership of the stream to the caller; a second call returns
        // null.
        this.payload = null;
        return stream;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                return "ContentInfoCompat{" + (ContentInfo) this.payload + "}";

            case 21:
                StringBuilder sb = new StringBuilder();
                String[] entries = (String[]) this.payload;
                // Entries are read as key/value pairs; an odd trailing entry is ignored, e.g.
                // ["a", "1", "b", "2"] prints "a: 1\nb: 2\n".
                int pairCount = entries.length / 2;

                for (int i = 0; i < pairCount; i++) {
                    int keyIdx = 2 * i;
                    // Inside this loop both indices are always within the array, so the null
                    // branches are never taken.
                    String key = (keyIdx >= 0 && keyIdx < entries.length) ? entries[keyIdx] : null;

                    sb.append(key).append(": ");

                    int valIdx = 2 * i + 1;
                    String val = (valIdx >= 0 && valIdx < entries.length) ? entries[valIdx] : null;

                    sb.append(val).append("\n");
                }
                return sb.toString();

            default:
                // Kinds other than 12 and 21 use the default Object form.
                return super.toString();
        }
    }

}

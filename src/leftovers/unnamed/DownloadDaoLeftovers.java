/*
 * Serves as one object for many unrelated roles: each constructor stores a role number in kind and
 * a role object in delegate, and each method casts delegate to the type it needs, so a method
 * called on an object built for another role throws ClassCastException. The roles include a SQLite
 * store of download records in table prdownloader (insert, look up by id, update progress, delete,
 * list stale rows), window-inset handlers for app bars, size values for an extended floating
 * action button, a WebView message listener, menu presenter callbacks, a ContentInfo builder and a
 * protobuf group writer. Only a, o and v switch on kind; the other methods rely on delegate alone.
 */
package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.auth0.android.jwt.JWT;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.UserModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;

import io.socket.client.Socket;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import retrofit2.Call;
import retrofit2.Response;

/** The library leftovers that stood in DownloadDao beside its app roles; kept out of the build. */
public final class DownloadDaoLeftovers implements WebMessageListenerBoundaryInterface, t71, by0, vg1, ez, lk2, c51, ui, pu, Callback, ba0, yj0, e4, retrofit2.Callback, sa2, a20 {
    /**
     * Fallback factory for the default constructor arm, used whenever the reflective lookup of the
     * descriptor-based factory throws.
     */
    public static final vk0 DEFAULT_FACTORY = new vk0(1);

    /**
     * Role number set by the constructors (14, 7, 13, 11, or any other value for the factory arm);
     * methods a, o and v pick their behaviour from it.
     */
    private int kind;

    /**
     * Role object every method casts to its own type; it is set once by the constructor and never
     * replaced.
     */
    private Object delegate;

    /**
     * Kind 14 holds an l62 started at se2.b, which getHead and pushNode work on; any other kind
     * builds a composite of two factories.
     */
    public DownloadDaoLeftovers(int i) {
        this.kind = i;
        switch (i) {
            case 14:
                this.delegate = new l62(se2.b);
                return;
            default:
                mn1 defaultInstance = mn1.c;
                w81 serviceLocator;
                // the descriptor-based factory is optional; fall back to the default one when it is absent
                try {
                    // getInstance is static and takes no arguments, hence the null receiver and
                    // null argument list; any failure, including the class being absent, lands in
                    // the catch.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    serviceLocator = (w81) cls.getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception unused) {
                    serviceLocator = DEFAULT_FACTORY;
                }
                // The composite holds vk0.b first and the located or fallback factory second, in
                // that order.
                w81[] factories = {vk0.b, serviceLocator};
                y21 compositeFactory = new y21();
                compositeFactory.a = factories;
                Charset charset = ur0.a;
                this.delegate = compositeFactory;
                return;
        }
    }

    /**
     * Kind 7 opens a writable database file named prdownloader.db at version 1 through the zy
     * helper; getWritableDatabase can throw if the file cannot be opened, and methods c, d, j, s
     * and remove then run against it.
     */
    public DownloadDaoLeftovers(ChatApplication application) {
        this.kind = 7;
        this.delegate = new zy(application, "prdownloader.db", null, 1).getWritableDatabase();
    }

    /**
     * Kind 13 keeps the value from ld.l, which methods i, l, setExtras and build cast to
     * ContentInfo.Builder.
     */
    public DownloadDaoLeftovers(ClipData clipData, int i) {
        this.kind = 13;
        this.delegate = ld.l(clipData, i);
    }

    /**
     * Arguments follow CollectionItemInfo.obtain: row index, row span, column index, column span,
     * heading flag and selected flag; the result is wrapped with role 2.
     */
    public static DownloadDao fromCollectionItem(int i, int i2, int i3, int i4, boolean z, boolean z2) {
        return new DownloadDao(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, z, z2), 2);
    }

    /**
     * Reads the current head through the static accessor l62.e; the stored sentinel ug.m means no
     * head and is returned as null.
     */
    public i62 getHead() {
        l62 l62Var = (l62) this.delegate;
        l62Var.getClass();
        kd1 symbol = ug.m;
        Object obj = l62.e.get(l62Var);
        return (i62) (obj == symbol ? null : obj);
    }

    @Override
    public void a(a71 menu, boolean z) {
        // Kind 3 first calls c(false) on the owner of an x72 submenu, then passes the close on to
        // the m3's callback e when one is set; other kinds hand the menu to m8.r.
        switch (this.kind) {
            case 3:
                if (menu instanceof x72) {
                    ((x72) menu).z.k().c(false);
                }
                t71 t71Var = ((m3) this.delegate).e;
                if (t71Var != null) {
                    t71Var.a(menu, z);
                    return;
                }
                return;
            default:
                ((m8) this.delegate).r(menu);
                return;
        }
    }

    /**
     * Returns the delegate unchanged apart from the cast, so it must have been built around an
     * androidx.activity.result.a.
     */
    @Override
    public Object apply() {
        return (androidx.activity.result.a) this.delegate;
    }

    /**
     * Methods b, h, p and m each pass both ints straight on to c, e, d and f of the mr1's field a.
     */
    @Override
    public void b(int i, int i2) {
        ((mr1) this.delegate).a.c(i, i2);
    }

    /**
     * Lists every record last modified at least 30 days ago; no matching rows or any exception
     * give a list holding whatever rows were read so far, often empty, and the cursor is closed on
     * each path.
     */
    @Override
    public List d() {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        try {
            try {
                // entries not modified within the last 30 days
                String valueOf = String.valueOf(System.currentTimeMillis() - 2592000000L);
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.delegate;
                cursor = sQLiteDatabase.rawQuery("SELECT * FROM prdownloader WHERE last_modified_at <= " + valueOf, null);
                // moveToFirst returns false on an empty result, so the loop is skipped and an
                // empty list returns.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        z30 z30Var = new z30();
                        // getColumnIndex gives -1 for a missing column and the getter then throws;
                        // the catch keeps the rows already added to the list.
                        z30Var.a = cursor.getInt(cursor.getColumnIndex("id"));
                        z30Var.b = cursor.getString(cursor.getColumnIndex("url"));
                        z30Var.c = cursor.getString(cursor.getColumnIndex("etag"));
                        z30Var.d = cursor.getString(cursor.getColumnIndex("dir_path"));
                        z30Var.e = cursor.getString(cursor.getColumnIndex("file_name"));
                        z30Var.f = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                        z30Var.g = cursor.getLong(cursor.getColumnIndex("downloaded_bytes"));
                        z30Var.h = cursor.getLong(cursor.getColumnIndex("last_modified_at"));
                        arrayList.add(z30Var);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public void e(Object obj) {
        d4 d4Var = (d4) obj;
        androidx.fragment.app.s fragmentManager = (androidx.fragment.app.s) this.delegate;
        gh0 launchedInfo = (gh0) fragmentManager.C.pollFirst();
        if (launchedInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = launchedInfo.a;
        int i = launchedInfo.b;
        // The stored string a finds the fragment; b is the request code handed back with d4's
        // result code and data intent.
        Fragment fragment = fragmentManager.c.c(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
            return;
        }
        fragment.onActivityResult(i, d4Var.a, d4Var.b);
    }

    @Override
    public int f() {
        // f and q return j0 and i0, the same two values getWidth adds back.
        return ((ExtendedFloatingActionButton) this.delegate).j0;
    }

    @Override
    public void g() {
        ((DialogHolder) this.delegate).dialog.dismiss();
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.delegate).getMeasuredHeight();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 for both sides is ViewGroup.LayoutParams.WRAP_CONTENT.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.delegate;
        // Measured width minus both paddings plus i0 and j0: width 200, paddings 12 and 12, i0 16,
        // j0 24 give 200 - 24 + 40 = 216.
        return (extendedFloatingActionButton.getMeasuredWidth() - extendedFloatingActionButton.getPaddingStart()) - extendedFloatingActionButton.getPaddingEnd() + extendedFloatingActionButton.i0 + extendedFloatingActionButton.j0;
    }

    @Override
    public void h(int i, int i2) {
        ((mr1) this.delegate).a.e(i, i2);
    }

    @Override
    public void i(Uri uri) {
        ld.y((ContentInfo.Builder) this.delegate, uri);
    }

    @Override
    public void c(z30 z30Var) {
        // Writes all eight columns with the caller's id; SQLiteDatabase.insert returns -1 instead
        // of throwing on a rejected row, so the catch only covers other exceptions.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", Integer.valueOf(z30Var.a));
            contentValues.put("url", z30Var.b);
            contentValues.put("etag", z30Var.c);
            contentValues.put("dir_path", z30Var.d);
            contentValues.put("file_name", z30Var.e);
            contentValues.put("total_bytes", Long.valueOf(z30Var.f));
            contentValues.put("downloaded_bytes", Long.valueOf(z30Var.g));
            contentValues.put("last_modified_at", Long.valueOf(z30Var.h));
            ((SQLiteDatabase) this.delegate).insert("prdownloader", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int q() {
        return ((ExtendedFloatingActionButton) this.delegate).i0;
    }

    @Override
    public float r() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.delegate;
        // Returns the negated vertical scroll factor of the NestedScrollView.
        return -nestedScrollView.getVerticalScrollFactorCompat();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ld.z((ContentInfo.Builder) this.delegate, bundle);
    }

    public void hideView(View view) {
        // A detached view is left as it is; an attached one is set to GONE (8); update(0) runs in
        // both cases.
        if (view.getParent() == null) {
            ((ProgressHandler) this.delegate).update(0);
        } else {
            view.setVisibility(8);
            ((ProgressHandler) this.delegate).update(0);
        }
    }

    @Override
    public z30 s(int i) {
        // Stays null when no row has the id or an exception occurs; the id field is copied from
        // the argument, not read from the row.
        z30 z30Var = null;
        Cursor cursor = null;
        try {
            cursor = ((SQLiteDatabase) this.delegate).rawQuery("SELECT * FROM prdownloader WHERE id = " + i, null);
            if (cursor != null && cursor.moveToFirst()) {
                z30Var = new z30();
                z30Var.a = i;
                z30Var.b = cursor.getString(cursor.getColumnIndex("url"));
                z30Var.c = cursor.getString(cursor.getColumnIndex("etag"));
                z30Var.d = cursor.getString(cursor.getColumnIndex("dir_path"));
                z30Var.e = cursor.getString(cursor.getColumnIndex("file_name"));
                z30Var.f = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                z30Var.g = cursor.getLong(cursor.getColumnIndex("downloaded_bytes"));
                z30Var.h = cursor.getLong(cursor.getColumnIndex("last_modified_at"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return z30Var;
    }

    @Override
    public vm2 o(View view, vm2 windowInsetsCompat) {
        switch (this.kind) {
            case 5:
                // Kind 5 keeps the insets only when the app bar fits system windows, otherwise
                // null; on a change it draws only with D set and a positive top inset, and asks
                // for layout.
                AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
                vm2 windowInsetsCompat2 = null;
                if (appBarLayout.getFitsSystemWindows()) {
                    windowInsetsCompat2 = windowInsetsCompat;
                }
                if (!Objects.equals(appBarLayout.g, windowInsetsCompat2)) {
                    appBarLayout.g = windowInsetsCompat2;
                    appBarLayout.setWillNotDraw(!(appBarLayout.D != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                // Both arms return the insets unconsumed, so children still receive them.
                return windowInsetsCompat;
            default:
                FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.delegate;
                // The toolbar takes new insets only when at least one of its four flags is set;
                // the four sides are copied into f, g, j and h and a() applies them.
                if (floatingToolbarLayout.a || floatingToolbarLayout.c || floatingToolbarLayout.b || floatingToolbarLayout.d) {
                    cr0 insets2 = windowInsetsCompat.a.f(655);
                    floatingToolbarLayout.f = insets2.d;
                    floatingToolbarLayout.g = insets2.b;
                    floatingToolbarLayout.j = insets2.c;
                    floatingToolbarLayout.h = insets2.a;
                    floatingToolbarLayout.a();
                }
                return windowInsetsCompat;
        }
    }

    @Override
    public void p(int i, int i2) {
        ((mr1) this.delegate).a.d(i, i2);
    }

    /**
     * Swaps the head in a retry loop until c accepts it: a br1 head, or one os0.d matches to
     * se2.b, is replaced; a tx head is replaced only by a node with a larger a (head a=3, new a=5
     * replaces; new a=2 keeps the head); an ec0 head is kept; any other head throws nr(4).
     */
    public void pushNode(i62 i62Var) {
        l62 l62Var = (l62) this.delegate;
        l62Var.getClass();
        Object obj;
        Object obj2;
        do {
            obj = ug.m;
            obj2 = l62.e.get(l62Var);
            if (obj2 == obj) {
                obj2 = null;
            }
            i62 i62Var2 = (i62) obj2;
            if (i62Var2 instanceof br1 ? false : !os0.d(i62Var2, se2.b)) {
                if (!(i62Var2 instanceof tx)) {
                    if (!(i62Var2 instanceof ec0)) {
                        throw new nr(4);
                    }
                } else if (i62Var.a > i62Var2.a) {
                    i62Var2 = i62Var;
                }
            } else {
                i62Var2 = i62Var;
            }
            // Null is turned back into the sentinel so c compares against the value really stored,
            // and a kept head is written back unchanged.
            if (obj2 == null) {
                obj2 = obj;
            }
            if (i62Var2 != null) {
                obj = i62Var2;
            }
        } while (!l62Var.c(obj2, obj));
    }

    public void writeGroup(int i, Object obj, gz1 gz1Var) throws IOException {
        // Field number i brackets the body with wire types 3 and 4, the protobuf start-group and
        // end-group markers, so the end tag must follow the body; eqVar.a is passed as the writer.
        eq eqVar = (eq) this.delegate;
        y81 y81Var = (y81) obj;
        eqVar.w(i, 3);
        gz1Var.e(y81Var, eqVar.a);
        eqVar.w(i, 4);
    }

    @Override
    public vm2 u(View view, vm2 windowInsetsCompat, mk2 initialPadding) {
        boolean z;
        boolean z2;
        // Inset a() is stored whenever p0 is set but never triggers the refresh; only a change in
        // b() or c(), tracked when q0 or r0 is set, cancels both running animators and reruns I()
        // and H().
        BottomAppBar bottomAppBar = (BottomAppBar) this.delegate;
        if (bottomAppBar.p0) {
            bottomAppBar.w0 = windowInsetsCompat.a();
        }
        if (bottomAppBar.q0) {
            z = bottomAppBar.y0 != windowInsetsCompat.b();
            bottomAppBar.y0 = windowInsetsCompat.b();
        } else {
            z = false;
        }
        if (bottomAppBar.r0) {
            z2 = bottomAppBar.x0 != windowInsetsCompat.c();
            bottomAppBar.x0 = windowInsetsCompat.c();
        } else {
            z2 = false;
        }
        if (z || z2) {
            Animator animator = bottomAppBar.g0;
            if (animator != null) {
                animator.cancel();
            }
            Animator animator2 = bottomAppBar.f0;
            if (animator2 != null) {
                animator2.cancel();
            }
            bottomAppBar.I();
            bottomAppBar.H();
        }
        return windowInsetsCompat;
    }

    @Override
    public void remove(int i) {
        // Deleting an id with no row changes nothing; any exception is printed and swallowed.
        try {
            ((SQLiteDatabase) this.delegate).execSQL("DELETE FROM prdownloader WHERE id = " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void j(int i, long j, long j2) {
        // Changes only downloaded_bytes and last_modified_at for the id, bound as a selection
        // argument; an unknown id updates no rows.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_bytes", Long.valueOf(j));
            contentValues.put("last_modified_at", Long.valueOf(j2));
            ((SQLiteDatabase) this.delegate).update("prdownloader", contentValues, "id = ? ", new String[]{String.valueOf(i)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean v(a71 menu) {
        // Kind 3 returns false for its own root menu c; any other menu is cast to x72, its item's
        // a is stored in E and the call is forwarded; other kinds tell the window callback with
        // feature id 108 and always return true.
        switch (this.kind) {
            case 3:
                m3 m3Var = (m3) this.delegate;
                if (menu == m3Var.c) {
                    return false;
                }
                m3Var.E = ((x72) menu).A.a;
                t71 t71Var = m3Var.e;
                if (t71Var != null) {
                    return t71Var.v(menu);
                }
                return false;
            default:
                Window.Callback callback = ((m8) this.delegate).r.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menu);
                }
                return true;
        }
    }

    @Override
    public su build() {
        // Builds the platform ContentInfo and wraps it first in nv, then in su.
        return new su(new nv(((ContentInfo.Builder) this.delegate).build()));
    }

    @Override
    public void t(Object obj) {
        MoveList moveList = (MoveList) obj;
        DialogHolder dialogHolder = (DialogHolder) this.delegate;
        // Runs only while the dialog shows; a null list closes it, otherwise title, icon, both
        // adapters and the search watcher are set before updateState(false) and refresh.
        if (dialogHolder.dialog.isShowing()) {
            if (moveList == null) {
                dialogHolder.dialog.dismiss();
                return;
            }
            dialogHolder.moveList = moveList;
            Context context = dialogHolder.context;
            // name must be non-null; an empty name keeps the current title.
            if (!moveList.name.isEmpty()) {
                dialogHolder.titleView.setText(dialogHolder.moveList.name);
            }
            if (dialogHolder.moveList.directory != null) {
                dialogHolder.iconView.setImageDrawable(DrawableLoader.create(context.getResources(), dialogHolder.moveList.directory));
                dialogHolder.iconView.setVisibility(0);
            }
            ArrayList arrayList = dialogHolder.moveList.entries;
            MultiDispatchHandler multiDispatchHandler = new MultiDispatchHandler(dialogHolder, 15);
            MixedListAdapter mixedListAdapter = new MixedListAdapter(arrayList, multiDispatchHandler);
            dialogHolder.entriesAdapter = mixedListAdapter;
            dialogHolder.entriesView.setAdapter(mixedListAdapter);
            Handler handler = MoveListManager.mainHandler;
            RomListAdapter romListAdapter = new RomListAdapter(AssetLoader.getDirectory(context, "assets"), dialogHolder.romListener);
            dialogHolder.romAdapter = romListAdapter;
            dialogHolder.romView.setAdapter(romListAdapter);
            dialogHolder.searchInput.addTextChangedListener(new InputTextWatcher(dialogHolder, 1));
            dialogHolder.updateState(false);
            dialogHolder.refresh();
        }
    }

    @Override
    public boolean n(float f2) {
        // Zero velocity returns false with the scroll untouched; otherwise the current scroll
        // animation stops before j starts, and the cast truncates toward zero, so 0.7 passes the
        // check but calls j(0).
        if (f2 == 0.0f) {
            return false;
        }
        w();
        ((NestedScrollView) this.delegate).j((int) f2);
        return true;
    }

    @Override
    public void k(Typeface typeface) {
        gq target = (gq)this.delegate;
        // l(false) runs only when z reports the typeface was taken.
        if (target.z(typeface)) {
            target.l(false);
        }
    }

    @Override
    public void m(int i, int i2) {
        ((mr1) this.delegate).a.f(i, i2);
    }

    @Override
    public void w() {
        ((NestedScrollView) this.delegate).d.abortAnimation();
    }

    @Override
    public void l(int i) {
        ld.x((ContentInfo.Builder) this.delegate, i);
    }

    @Override // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        gl2 webMessagePayload;
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) ug.f(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        kd1[] portArr = new kd1[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler invocationHandler3 = ports[i];
            kd1 port = new kd1(16);
            port.b = (WebMessagePortBoundaryInterface) ug.f(WebMessagePortBoundaryInterface.class, invocationHandler3);
            portArr[i] = port;
        }
        if (ol2.a.b()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) ug.f(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type == 0) {
                webMessagePayload = new gl2(webMessagePayloadBoundaryInterface.getAsString());
            } else if (type != 1) {
                webMessagePayload = null;
            } else {
                webMessagePayload = new gl2(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
            }
        } else {
            webMessagePayload = new gl2(webMessageBoundaryInterface.getData());
        }
        if (webMessagePayload != null) {
            // getOrCreatePeer keeps one tt0 reply wrapper per proxy, built through fi only on
            // first use.
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) ug.f(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ((kl2) this.delegate).onPostMessage(webView, webMessagePayload, uri, z, (tt0) jsReplyProxyBoundaryInterface.getOrCreatePeer(new fi(jsReplyProxyBoundaryInterface, 3)));
        }
    }

    /**
     * Kind 11 requires a non-null output, checked under the label output, and links it back so
     * writeGroup's eqVar.a is this object.
     */
    public DownloadDaoLeftovers(eq codedOutput) {
        this.kind = 11;
        tr0.a(codedOutput, "output");
        this.delegate = codedOutput;
        codedOutput.a = this;
    }
}

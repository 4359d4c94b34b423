/*
 * Lets the user browse folders and choose one, using either a Storage Access Framework tree or,
 * after a storage permission result, a File root. onCreate wires the views and buttons, then looks
 * for a persisted content tree that matches the saved folder. If none is found, it asks the user
 * to open the system tree picker, whose result arrives in onActivityResult. setRoot resets
 * pathStack to a single root crumb, rebuildBreadcrumbs redraws the path bar, and loadCurrentFolder
 * passes the top crumb's path to a task on the single-thread executor. Breadcrumb taps and Back
 * trim pathStack and reload.
 */
package com.quaterel.app.utils.saf;

import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

import unnamed.StringResourceIds;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionHolder;
import unnamed.ActivityRef;
import unnamed.AdsManager;
import unnamed.BrowserItem;
import unnamed.ChallengeController;
import unnamed.ColorResources;
import unnamed.DrawableIds;
import unnamed.FileStore;
import unnamed.FolderLoadTask;
import unnamed.InsetsPaddingListener;
import unnamed.KeyEventHelper;
import unnamed.LayoutIds;
import unnamed.PendingAction;
import unnamed.SafBrowserRunnable;
import unnamed.SafClickListener;
import unnamed.SafDialogListener;
import unnamed.SafFolderUtils;
import unnamed.Strings;
import unnamed.ViewIds;

public class SafBrowserActivity extends AppCompatActivity {

    public static final int STARTING_DEPTH = 0;
    /**
     * One worker thread runs folder loads one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Index 0 is the root crumb and the last entry is the folder on screen; the stack is empty
     * only before the first setRoot.
     */
    public final ArrayList<BrowserItem> pathStack = new ArrayList<>();

    public RecyclerView fileList;
    public View emptyStateView;
    public ProgressBar loadingIndicator;
    public ActionHolder entryAdapter;
    public LinearLayout breadcrumbContainer;
    public HorizontalScrollView breadcrumbScroll;
    public MaterialButton useButton;
    public MaterialButton newFolderButton;
    public MaterialButton reselectButton;
    public TextView hintView;
    public TextView currentPathView;
    public FileStore rootFolder;
    public Snackbar pendingLoad;
    public PendingAction pendingCallback;

    public final void addMenuItem(Menu menu, int id, int order, int stringRes) {
        SpannableString s = new SpannableString(getString(stringRes));
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menu.add(0, id, order, s);
    }

    /**
     * Both fields are cleared before the snackbar is dismissed and the callback run, so a second
     * call does nothing and anything these calls trigger sees no pending work.
     */
    public final void releasePending() {
        PendingAction cb = pendingCallback;
        pendingCallback = null;
        Snackbar load = pendingLoad;
        pendingLoad = null;
        if (load != null) {
            load.dismiss();
        }
        if (cb != null) {
            cb.run();
        }
    }

    public final SafBrowserRunnable hideHintTask = new SafBrowserRunnable(this, 3);

    public final BrowserItem getCurrentCrumb() {
        // The result is used everywhere as the top crumb, the folder on screen, so it must only be
        // called once setRoot has filled pathStack.
        return (BrowserItem) Strings.getFromEnd(pathStack, 1);
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void launchTreePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Persistable and prefix grants let onActivityResult take lasting access to the chosen
        // tree and everything below it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        try {
            AdsManager.onLeaveApp();
            // This request code must match the check in onActivityResult, which ignores every
            // other code.
            startActivityForResult(intent, 53112);
        } catch (Exception e) {
            Toast.makeText(this, "No file picker available", Toast.LENGTH_LONG).show();
            // Finishes only if no root has been loaded; otherwise the user stays in the current
            // folder.
            if (pathStack.isEmpty()) finish();
        }
    }

    public final void loadCurrentFolder() {
        if (rootFolder == null || executor.isShutdown()) return;
        // Removes any earlier hideHintTask, shows the hint fully and reposts the task 3000 ms
        // after this load starts.
        hintView.removeCallbacks(hideHintTask);
        hintView.setAlpha(1f);
        hintView.postDelayed(hideHintTask, 3000);
        loadingIndicator.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
        // Clears the old folder's entries before the background load starts, so they are not shown
        // while loading.
        entryAdapter.setItems(new ArrayList<>());
        String uri = getCurrentCrumb().path;
        // Only a stack of one crumb counts as root, and this flag goes to the load task together
        // with the path.
        boolean isRoot = pathStack.size() == 1;
        executor.execute(new FolderLoadTask(this, uri, isRoot, 0));
    }

    public final void setRoot(FileStore root) {
        rootFolder = root;
        pathStack.clear();
        pathStack.add(new BrowserItem(rootFolder.getDirectory(), getString(StringResourceIds.saf_root_label)));
        rebuildBreadcrumbs();
        loadCurrentFolder();
    }

    public final void rebuildBreadcrumbs() {
        breadcrumbContainer.removeAllViews();
        for (int i = 0; i < pathStack.size(); i++) {
            BrowserItem crumb = pathStack.get(i);
            boolean last = i == pathStack.size() - 1;
            if (i > 0) {
                TextView sep = new TextView(this);
                sep.setText(" › ");
                sep.setTextColor(0x80FFFFFF);
                sep.setTextSize(14);
                breadcrumbContainer.addView(sep);
            }
            TextView tv = new TextView(this);
            tv.setText(crumb.label);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPaddingRelative(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
            tv.setBackgroundResource(DrawableIds.item_selector);
            // Only ancestor crumbs are focusable and clickable; the last crumb, the folder on
            // screen, is drawn bold.
            tv.setFocusable(!last);
            tv.setClickable(!last);
            tv.setTypeface(null, last ? Typeface.BOLD : Typeface.NORMAL);
            if (!last) {
                // Each listener captures its own index: with four crumbs, tapping index 1 clears
                // indices 2 and 3 and reloads. The guard ignores a tap on an index that is no
                // longer below the top.
                int idx = i;
                tv.setOnClickListener(v -> {
                    if (idx < pathStack.size() - 1) {
                        pathStack.subList(idx + 1, pathStack.size()).clear();
                        rebuildBreadcrumbs();
                        loadCurrentFolder();
                    }
                });
            }
            breadcrumbContainer.addView(tv);
        }
        breadcrumbScroll.post(new SafBrowserRunnable(this, 0));
        if (currentPathView != null) {
            String fullPath = getCurrentCrumb().path;
            // With the code below, "primary:Music/Rock" is shown as "/Music/Rock" and "primary:"
            // as "/", while a path that already starts with a slash is shown unchanged.
            if (fullPath == null || fullPath.isEmpty()) fullPath = "/";
            else if (!fullPath.startsWith("/")) {
                // Document ids look like "volume:relative/path"; show only the path part.
                int idx = fullPath.indexOf(':');
                if (idx >= 0) fullPath = fullPath.substring(idx + 1);
                fullPath = fullPath.isEmpty() ? "/" : "/" + fullPath;
            }
            currentPathView.setText(fullPath);
        }
    }

    public final void styleDialog(AlertDialog dialog, TextView title, EditText editText) {
        if (dialog.getWindow() != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(getColor(ColorResources.user_item));
            bg.setCornerRadius(dpToPx(12));
            dialog.getWindow().setBackgroundDrawable(bg);
        }
        title.setTextColor(Color.WHITE);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(0x80FFFFFF);
        // −1 is opaque white as an ARGB int, so the input underline matches the white text.
        editText.setBackgroundTintList(ColorStateList.valueOf(-1));
        TextView pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        TextView neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (pos != null) pos.setTextColor(Color.WHITE);
        if (neg != null) neg.setTextColor(0xB3FFFFFF);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 53112) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // The persisted grant is what onCreate later finds in getPersistedUriPermissions when
            // it picks a root.
            getContentResolver().takePersistableUriPermission(uri, flags);
            setRoot(new KeyEventHelper(this, uri));
        } else if (pathStack.isEmpty()) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back pops one folder while below the root; at the root it falls through to the default
        // handling.
        if (pathStack.size() > 1) {
            pathStack.remove(pathStack.size() - 1);
            rebuildBreadcrumbs();
            loadCurrentFolder();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws under the system bars; the paddings read below are handed, with their views, to
        // the insets listener on the root view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(LayoutIds.activity_saf_browser);

        View root = findViewById(ViewIds.saf_root);
        View header = findViewById(ViewIds.saf_header);
        View legend = findViewById(ViewIds.dpad_legend);
        View list = findViewById(ViewIds.saf_list);
        View pathBarView = findViewById(ViewIds.saf_path_bar);
        int pl = pathBarView.getPaddingStart(), pr = pathBarView.getPaddingEnd(), pt = pathBarView.getPaddingTop(), pb = pathBarView.getPaddingBottom();
        int hl = header.getPaddingStart(), hr = header.getPaddingEnd(), hb = header.getPaddingBottom();
        int ll = legend.getPaddingStart(), lt = legend.getPaddingTop(), lr = legend.getPaddingEnd(), lb = legend.getPaddingBottom();
        int xl = list.getPaddingStart(), xr = list.getPaddingEnd(), xt = list.getPaddingTop(), xb = list.getPaddingBottom();
        InsetsPaddingListener insets = new InsetsPaddingListener(header, hl, hr, hb, legend, ll, lt, lr, lb, list, xl, xt, xr, xb, pathBarView, pl, pt, pr, pb);
        ViewCompat.setOnApplyWindowInsetsListener(root, insets);

        fileList = findViewById(ViewIds.saf_list);
        emptyStateView = findViewById(ViewIds.empty_state);
        loadingIndicator = findViewById(ViewIds.progress);
        breadcrumbContainer = findViewById(ViewIds.breadcrumb_container);
        breadcrumbScroll = findViewById(ViewIds.breadcrumb_scroll);
        useButton = findViewById(ViewIds.btn_use);
        newFolderButton = findViewById(ViewIds.btn_new);
        // hintView is the same view as legend, so the hint fades on the legend bar.
        hintView = findViewById(ViewIds.dpad_legend);
        ImageButton closeButton = findViewById(ViewIds.btn_close);
        closeButton.setOnClickListener(new SafClickListener(this, 0));
        fileList.setLayoutManager(new LinearLayoutManager(this));
        entryAdapter = new ActionHolder(new ActivityRef(this));
        fileList.setAdapter(entryAdapter);

        reselectButton = findViewById(ViewIds.btn_reselect);
        currentPathView = findViewById(ViewIds.current_path);
        useButton.setOnClickListener(new SafClickListener(this, 1));
        newFolderButton.setOnClickListener(new SafClickListener(this, 2));
        reselectButton.setOnClickListener(new SafClickListener(this, 3));
        reselectButton.setVisibility(View.VISIBLE);

        ChallengeController prefs = new ChallengeController(this, 14);
        Uri savedFolder = prefs.getFolderUri();
        // A saved file: URI is ignored here; file roots are only built in
        // onRequestPermissionsResult.
        if (savedFolder != null && "file".equals(savedFolder.getScheme())) savedFolder = null;

        // Prefer the broadest persisted tree (shortest document id) matching the saved folder.
        Uri bestUri = null;
        String bestDocId = null;
        for (UriPermission perm : getContentResolver().getPersistedUriPermissions()) {
            Uri uri = perm.getUri();
            if (!"content".equals(uri.getScheme())) continue;
            if (savedFolder != null && !SafFolderUtils.isSubTreeUri(uri, savedFolder)) continue;
            try {
                String docId = DocumentsContract.getTreeDocumentId(uri);
                // The first match is taken even if its id is null. A later match replaces it only
                // when both ids are non-null and the new one is shorter, so "primary:" (8 chars)
                // beats "primary:Music" (13).
                if (bestUri == null || (docId != null && bestDocId != null && docId.length() < bestDocId.length())) {
                    bestUri = uri;
                    bestDocId = docId;
                }
            } catch (Exception ignored) {
            }
        }

        Uri rootUri = null;
        if (bestUri != null) {
            rootUri = bestUri;
        } else if (savedFolder != null && "content".equals(savedFolder.getScheme()) && !SafFolderUtils.hasFolderPermission(this, savedFolder)) {
            SharedPreferences.Editor editor = (SharedPreferences.Editor) new ChallengeController(this, 14).editor;
            editor.putString("SAVED_FOLDER_URI", null);
            editor.commit();
        } else {
            rootUri = savedFolder;
        }
        if (rootUri == null) {
            // The dialog cannot be cancelled, so the user must press one of its two buttons.
            new AlertDialog.Builder(this).setTitle(StringResourceIds.saf_pick_root_title)
                    .setMessage(StringResourceIds.saf_pick_root_message)
                    .setCancelable(false)
                    .setPositiveButton(StringResourceIds.saf_pick_root_open, new SafDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new SafDialogListener(this, 1))
                    .show();
        } else {
            setRoot(new KeyEventHelper(this, rootUri));
        }
    }

    @Override
    public final void onDestroy() {
        // Pending work is released and the hint task removed before the executor stops, so neither
        // runs against a closing activity.
        releasePending();
        hintView.removeCallbacks(hideHintTask);
        // After shutdown, loadCurrentFolder's isShutdown check stops any further loads from being
        // submitted.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled; it differs from the picker's code used in
        // onActivityResult.
        if (requestCode != 53113) return;
        // Only the last entry of grantResults is checked, and an empty array counts as denied,
        // which shows a toast and finishes.
        boolean granted = grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            Toast.makeText(this, StringResourceIds.saf_tv_permission_denied, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // A File root is built only when WRITE_EXTERNAL_STORAGE is held; otherwise a
        // non-cancelable dialog is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ChallengeController prefs = new ChallengeController(this, 14);
            Uri saved = prefs.getFolderUri();
            File root = null;
            // A saved file: URI is reused if it still names an existing directory. Otherwise
            // external storage is tried, then "/storage", and the activity finishes if even that
            // is missing.
            if (saved != null && "file".equals(saved.getScheme())) {
                File f = new File(saved.getPath());
                if (f.exists() && f.isDirectory()) root = f;
            }
            if (root == null) {
                root = Environment.getExternalStorageDirectory();
                if (root == null || !root.exists()) root = new File("/storage");
            }
            if (!root.exists()) {
                Toast.makeText(this, StringResourceIds.saf_no_storage, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            setRoot(new ChallengeController(root));
        } else {
            new AlertDialog.Builder(this).setTitle(StringResourceIds.saf_tv_permission_title)
                    .setMessage(StringResourceIds.saf_tv_permission_message)
                    .setCancelable(false)
                    .setPositiveButton(StringResourceIds.saf_tv_permission_open, new SafDialogListener(this, 2))
                    .setNegativeButton(android.R.string.cancel, new SafDialogListener(this, 3))
                    .show();
        }
    }

    @Override
    public final void onStop() {
        // Stopping also dismisses the pending snackbar and runs the pending callback, so neither
        // is left waiting while the activity is in the background.
        releasePending();
        super.onStop();
    }
}

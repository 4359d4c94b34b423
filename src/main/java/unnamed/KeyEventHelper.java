package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;


import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * With a tree Uri: the folder browser's root over a picked document tree; paths are document ids,
 * listings are read through DocumentsContract and remembered per folder until invalidated.
 * Kind 29: a replay of the game list behind a rewarded ad (viewHolder the game, hack the command),
 * started once the reward is earned. Kind 20: a game hack's download in the lobby (viewHolder the
 * hack's row, hack the hack), shown on the row's charge bar.
 */
public final class KeyEventHelper extends RewardedAdLoadCallback implements FileStore {
    public final Activity activity;
    public final Object target;
    public final int kind;
    public final Uri treeUri;
    public final Object viewHolder;
    public final Object hack;
    public final HashMap<String, List> listings = new HashMap<>();

    public KeyEventHelper(Activity activity, Uri treeUri) {
        this.activity = activity;
        this.target = activity;
        this.kind = 0;
        this.treeUri = treeUri;
        this.viewHolder = null;
        this.hack = null;
    }

    public KeyEventHelper(Activity activity, Object viewHolder, Object hack, int kind, boolean unused) {
        this.activity = activity;
        this.target = activity;
        this.kind = kind;
        this.treeUri = null;
        this.viewHolder = viewHolder;
        this.hack = hack;
    }

    /** Kind 20: the download's progress in percent. */
    public void updateProgress(int percent) {
        HackViewHolder holder = (HackViewHolder) viewHolder;
        if (holder.hack != hack) return;
        holder.chargeBar.setIndeterminate(false);
        holder.chargeBar.setProgress(percent);
    }

    /** Kind 20: the download failed; the row goes back to its place and the reason is shown. */
    public void onError(String message) {
        HackViewHolder holder = (HackViewHolder) viewHolder;
        if (holder.hack == hack) holder.chargeOverlay.setVisibility(android.view.View.GONE);
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        ad.show(activity, reward -> activity.runOnUiThread(new DispatchRunnable(this, hack, viewHolder, 22)));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.runOnUiThread(new DispatchRunnable4(this, 19));
    }

    private ContentResolver resolver() {
        return activity.getContentResolver();
    }

    @Override
    public String getDirectory() {
        return DocumentsContract.getTreeDocumentId(treeUri);
    }

    @Override
    public Uri getUri(String documentId) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
    }

    @Override
    public synchronized List listFiles(String documentId) {
        List cached = listings.get(documentId);
        if (cached != null) return new ArrayList(cached);
        ArrayList<BrowserEntry> entries = new ArrayList<>();
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);
        String[] columns = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_SIZE};
        try (Cursor c = resolver().query(children, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                entries.add(new BrowserEntry(c.getString(1), c.getString(0),
                        DocumentsContract.Document.MIME_TYPE_DIR.equals(c.getString(2)), c.isNull(3) ? 0 : c.getLong(3)));
            }
        }
        listings.put(documentId, entries);
        return new ArrayList(entries);
    }

    @Override
    public synchronized void invalidate(String documentId) {
        listings.remove(documentId);
    }

    @Override
    public boolean exists(String documentId) {
        try (Cursor c = resolver().query(getUri(documentId), new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return c != null && c.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    /** Makes a folder named name in the parent; null when it can't be made. */
    @Override
    public Uri createFileUri(String parentId, String name) {
        try {
            Uri made = DocumentsContract.createDocument(resolver(), getUri(parentId), DocumentsContract.Document.MIME_TYPE_DIR, name);
            invalidate(parentId);
            return made;
        } catch (Exception e) {
            return null;
        }
    }

    /** Renames the document; its new Uri, or null when the provider refuses. */
    @Override
    public Uri getFileUri(String documentId, String newName) {
        try {
            Uri renamed = DocumentsContract.renameDocument(resolver(), getUri(documentId), newName);
            synchronized (this) {
                listings.clear();
            }
            return renamed;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void deleteFile(String documentId) {
        try {
            DocumentsContract.deleteDocument(resolver(), getUri(documentId));
        } catch (Exception ignored) {
            // Already gone (a rename gives the document a new id) or not deletable.
        }
        synchronized (this) {
            listings.clear();
        }
    }
}

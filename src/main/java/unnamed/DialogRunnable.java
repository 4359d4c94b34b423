/*
 * Runs one of four actions on a CacheRequest, chosen by kind: tearing the request down, showing
 * the shared download progress dialog, or dismissing that dialog. Teardown cancels the future,
 * clears the entry's references and removes the entry from the controller's request map. The two
 * dismiss actions check whether pendingHead or pendingTail is still set, so once teardown has run
 * they do nothing.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.ConcurrentHashMap;

public final class DialogRunnable implements Runnable {
    public final int kind;
    public final CacheRequest owner;

    public DialogRunnable(CacheRequest owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 have their own cases; any other value, such as 3, takes the default
        // branch.
        switch (kind) {
            case 0: {
                CacheRequest entry = owner;
                TaskFuture callback = entry.future;
                // Cancels the download, drops every reference held by the entry and removes its
                // key from the shared map, so the entry can no longer be looked up.
                if (callback != null) {
                    callback.cancel(true);
                }
                entry.downloadCallback = null;
                entry.listener = null;
                entry.storage = null;
                entry.pendingHead = null;
                entry.pendingTail = null;
                ((ConcurrentHashMap) ChallengeController.getInstance().requests).remove(entry.keyHash);
                break;
            }
            case 1: {
                CacheRequest entry = owner;
                MultiDispatchHandler handler = entry.storage;
                // With no storage there is no activity to show the dialog in. Teardown sets
                // storage to null, so this case returns early once teardown has run.
                if (handler == null) return;
                Activity activity = (Activity) handler.target;
                // The dialog is set up and shown only while the activity is alive. It becomes a
                // horizontal ProgressDialog bar from 0 to 100 that the user cannot cancel.
                if (AppUtils.isActivityAlive(activity)) {
                    AppUtils.downloadDialog.setProgressStyle(1);
                    AppUtils.downloadDialog.setIndeterminate(false);
                    AppUtils.downloadDialog.setMax(100);
                    AppUtils.downloadDialog.setProgress(0);
                    AppUtils.downloadDialog.setMessage(activity.getString(StringResourceIds.downloading_wait));
                    AppUtils.downloadDialog.setCancelable(false);
                    AppUtils.downloadDialog.show();
                }
                break;
            }
            case 2: {
                CacheRequest entry = owner;
                // Dismisses the shared dialog only while pendingHead is still set, which stops
                // being true once kind 0 has cleared the entry.
                if (entry.pendingHead != null) {
                    AppUtils.dismissSafely(AppUtils.downloadDialog);
                }
                break;
            }
            default: {
                CacheRequest entry = owner;
                // Works like kind 2, but checks pendingTail instead of pendingHead.
                if (entry.pendingTail != null) {
                    AppUtils.dismissSafely(AppUtils.downloadDialog);
                }
                break;
            }
        }
    }
}

/*
 * Handler with two behaviours chosen by mode. Mode 1, bound to the main looper with a
 * FavoritesPopulator, turns what == 1 progress messages into updates of AppUtils.downloadDialog,
 * keeping the last update time, total size and percentage in single-element arrays held by the
 * populator. Mode 0 uses the creating thread's looper: it dismisses the DialogInterface in obj for
 * what == 1 and forwards what -1, -2 and -3 to the OnClickListener in obj, passing the dialog held
 * through the WeakReference expected in state.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public final class UiHandler extends Handler {
    public final int mode;
    public Object state;

    public UiHandler(final FavoritesPopulator state) {
        super(Looper.getMainLooper());
        mode = 1;
        this.state = state;
    }

    public UiHandler() {
        super();
        // The no-argument Handler constructor binds to the calling thread's Looper.
        mode = 0;
    }

    @Override
    public final void handleMessage(final Message message) {
        // default covers mode 1, the only value other than 0 that the constructors set.
        switch (mode) {
            default: {
                // Messages other than what == 1 go to the base Handler.
                if (message.what != 1) {
                    super.handleMessage(message);
                    break;
                }
                final FavoritesPopulator p = (FavoritesPopulator) state;
                if (p == null) {
                    return;
                }
                final ProgressEvent ev = (ProgressEvent) message.obj;
                final long[] lastProgressTime = (long[]) p.first;
                final Activity context = (Activity) p.second;
                final String fileName = (String) p.third;
                final long[] size = (long[]) p.fourth;
                final int[] lastPct = (int[]) p.fifth;
                final long ds = ev.total;
                final long bd = ev.downloaded;
                // A total of -1 switches the dialog to indeterminate and shows only the downloaded
                // size, updated at most once per 200 ms.
                if (ds == -1) {
                    final long t = SystemClock.uptimeMillis();
                    // e.g. after an update at 1000 ms, a message at 1150 ms is dropped and one at
                    // 1200 ms updates.
                    if (t - lastProgressTime[0] >= 200) {
                        lastProgressTime[0] = t;
                        if (!AppUtils.downloadDialog.isIndeterminate()) {
                            AppUtils.downloadDialog.setIndeterminate(true);
                        }
                        AppUtils.downloadDialog.setMessage(String.format(context.getString(StringResourceIds.download_msg), fileName, DialogHelper.formatSize(bd)));
                    }
                    break;
                }
                if (size[0] != ds) {
                    size[0] = ds;
                }
                // Computed in long before the int cast, e.g. 512 of 2048 bytes gives 25. The
                // dialog updates only when the whole percentage changes, so many small chunks
                // cause one update per percent.
                final int pct = (int) (bd * 100L / ds);
                if (pct != lastPct[0]) {
                    lastPct[0] = pct;
                    AppUtils.downloadDialog.setProgress(pct);
                    AppUtils.downloadDialog.setMessage(String.format(context.getString(StringResourceIds.download_msg), fileName, DialogHelper.formatSize(bd), DialogHelper.formatSize(ev.total)));
                    break;
                }
                break;
            }
            case 0: {
                final int what = message.what;
                switch (what) {
                    default: {
                        // what == 1 dismisses the dialog carried in obj; any other unlisted what
                        // is ignored.
                        if (what == 1) {
                            ((DialogInterface) message.obj).dismiss();
                            break;
                        }
                        break;
                    }
                    // -1, -2 and -3 equal DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                    // BUTTON_NEUTRAL, and what itself is passed as the button. get() returns null
                    // once the dialog has been collected, and the listener then receives null.
                    case -3: {
                        final DialogInterface dialog = (DialogInterface) ((WeakReference) state).get();
                        ((DialogInterface.OnClickListener) message.obj).onClick(dialog, message.what);
                        break;
                    }
                    case -2: {
                        final DialogInterface dialog = (DialogInterface) ((WeakReference) state).get();
                        ((DialogInterface.OnClickListener) message.obj).onClick(dialog, message.what);
                        break;
                    }
                    case -1: {
                        final DialogInterface dialog = (DialogInterface) ((WeakReference) state).get();
                        ((DialogInterface.OnClickListener) message.obj).onClick(dialog, message.what);
                    }
                }
            }
        }
    }
}

/*
 * Runs one deferred action on its target, picked by kind: refreshing a dialog or adapter, building
 * the device fingerprint, disposing a subscription, finishing a hack's progress display, replacing
 * the hack list, releasing a pad button combo, or finishing input mapping. target is cast to the
 * type each kind expects, so a mismatched pair throws a ClassCastException when run. The hack-list
 * kinds go through the lobby's gameHacksAdapter and skip their list work when it is null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.models.GameHack;
import com.quaterel.emulator.sdl2.SDLJni;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                AnnouncementDialog dialog = (AnnouncementDialog) target;
                // Views are rebuilt only while the dialog is still showing, so a run queued after
                // it closed changes nothing.
                if (dialog.isShowing()) {
                    dialog.setupViews();
                }
                break;
            case 6:
                ((ChallengesDialog) target).adapter.notifyDataSetChanged();
                break;
            case 7: {
                ChatApplication app = (ChatApplication) target;
                try {
                    app.deviceFingerprint = MiscUtils.generateFingerprint(app.getApplicationContext());
                    Context context = app.getApplicationContext();
                    try {
                        try {
                            Settings.Secure.getString(context.getContentResolver(), "android_id");
                        } catch (Exception e) {
                            Log.w("DeviceFingerprint", "ANDROID_ID unavailable", e);
                        }
                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;
                        String device = Build.DEVICE;
                    } catch (Exception e) {
                        Log.e("DeviceFingerprint", "device description failed", e);
                    }
                } catch (Throwable t) {
                    Log.e("Nimbra - ChatApplication", "Failed to generate device fingerprint: ", t);
                    app.deviceFingerprint = null;
                } finally {
                    app.onFingerprintReady();
                }
                break;
            }
            case 13:
                ((SocialManager) target).onSuccess();
                break;
            case 15:
                ((ProxyConfigHolder) target).updateButtons();
                break;
            case 21:
                ((Disposable) target).dispose();
                break;
            case 24: {
                KeyEventHelper helper = (KeyEventHelper) target;
                helper.updateProgress(100);
                HackViewHolder holder = (HackViewHolder) helper.viewHolder;
                GameHack slot = holder.hack;
                GameHack payload = (GameHack) helper.hack;
                // If the holder has been rebound to another hack in the meantime, its views are
                // left alone. Instead, the finished hack is marked present and the whole list is
                // re-sorted and redrawn.
                if (slot != payload) {
                    payload.setPresent(true);
                    LobbyActivity activity = (LobbyActivity) helper.activity;
                    GameHackAdapter adapter = activity.gameHacksAdapter;
                    if (adapter != null) {
                        Collections.sort(adapter.hacks, new SortComparator(3));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // When the holder still shows this hack, the bar is filled and the overlay
                    // fades out over 220 ms; DispatchRunnable kind 15 runs when the fade ends.
                    holder.chargeBar.setProgress(100);
                    holder.chargeOverlay.animate().alpha(0.0F).setDuration(220L)
                            .withEndAction(new DispatchRunnable(helper, holder, payload, 15)).start();
                }
                break;
            }
            case 25: {
                ListCallback hacksUI = (ListCallback) target;
                LobbyActivity activity = (LobbyActivity) hacksUI.activity;
                List incoming = (List) hacksUI.hacks;
                GameHackAdapter adapter = activity.gameHacksAdapter;
                if (adapter != null) {
                    ArrayList hacks = adapter.hacks;
                    // The adapter's own list is cleared and refilled rather than replaced, so a
                    // null incoming list leaves it empty. It is then sorted with the same
                    // comparator as kind 24.
                    hacks.clear();
                    if (incoming != null) {
                        hacks.addAll(incoming);
                    }
                    Collections.sort(hacks, new SortComparator(3));
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 26: {
                PadInputHandler pad = (PadInputHandler) target;
                pad.comboActive = false;
                int mask = pad.buttonMask;
                // -769 equals ~0x300, so this clears bits 8 and 9 and keeps the rest; for example,
                // a mask of 0x3FF becomes 0x0FF. The new mask goes to the native pad state before
                // the chat is toggled.
                pad.buttonMask = mask & -769;
                SDLJni.setPadData(pad.playerIndex, pad.buttonMask);
                pad.activity.toggleChat();
                break;
            }
            case 27: {
                InputMapper mapper = (InputMapper) target;
                mapper.finishMapping();
                mapper.buildMacroRows();
                break;
            }
            // Kinds without a case, such as 0 and 1, do nothing.
            default:
                break;
        }
    }
}

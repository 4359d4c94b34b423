/*
 * Runs one of three lobby actions on the given activity, chosen by mode, each reading the first
 * element of an Object[] argument: an update prompt, a switch to another ROM, or a game launch for
 * a stream.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

import android.content.Intent;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;

import org.json.JSONObject;

public final class LobbyActionRunnable2 implements Runnable {
    /**
     * 0 shows the update prompt, 1 switches ROM, and any other value launches the stream.
     */
    public final int mode;
    public final LobbyActivity activity;
    public final Object args;

    public LobbyActionRunnable2(LobbyActivity lobbyActivity, Object obj, int i) {
        mode = i;
        this.activity = lobbyActivity;
        this.args = obj;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object obj = this.args;
        LobbyActivity activity = this.activity;
        switch (mode) {
            case 0:
                JSONObject jObj = (JSONObject) ((Object[]) obj)[0];
                // Missing keys yield empty strings, so the prompt still shows even without a
                // version or link.
                String latestVersion = jObj.optString("version", "");
                String updateUrl = jObj.optString("updateUrl", "");
                Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "Please update app to " + latestVersion + " version", -2);
                snackbar.setAction("Update", new ClickActionListener(15, activity, updateUrl));
                snackbar.show();
                return;
            case 1:
                String newRomName = (String) ((Object[]) obj)[0];

                // Nothing happens when the name matches the current ROM or the library has no
                // entry for it, so the activity is not restarted for the same ROM.
                if (!newRomName.equals(activity.currentRom.getName())) {
                    RomInfo romInfo = ChatApplication.romLibrary.find(newRomName);
                    if (romInfo != null) {
                        Intent intent = new Intent(activity, LobbyActivity.class);
                        intent.putExtra("romInfo", romInfo);
                        intent.addFlags(603979776);
                        activity.startActivity(intent);
                    }
                }
                return;
            default:
                // toString accepts any element type, unlike the casts in the other modes.
                String streamName = ((Object[]) obj)[0].toString();
                StringBuilder sb = new StringBuilder("quark:stream,");
                String createdThreadName = activity.currentRom.gameId;
                // The builder starts with "quark:stream," and is given the room's game id, ",", the
                // stream name and ",9000" in that order.
                String packet = Strings.concat(sb, createdThreadName, ",", streamName, ",9000");
                // The assembled packet goes to launchGame together with the current ROM and a null
                // final argument.
                SafStateHelper.launchGame(activity, activity.currentRom, packet, null);
                return;
        }
    }
}

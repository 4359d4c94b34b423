package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaterel.app.ChatApplication;

import io.socket.client.Socket;

/**
 * A challenge from a user actions sheet: the user is challenged in the current room to ft wins (0
 * unranked; in a game for more than two, ft is the player count of the invite).
 */
public final class ChallengeClickListener implements View.OnClickListener {
    public final ChallengeController settings;
    public final String userId;
    public final int ft;
    public final String username;
    public final Context context;
    public final String label;
    public final BottomSheetDialog sheet;

    public ChallengeClickListener(ChallengeController settings, String userId, int ft, String username, Context context, String label,
                                  BottomSheetDialog sheet) {
        this.settings = settings;
        this.userId = userId;
        this.ft = ft;
        this.username = username;
        this.context = context;
        this.label = label;
        this.sheet = sheet;
    }

    /** The invite of the users tab's sheet. */
    public ChallengeClickListener(ChallengeState state, String userId, int maxFt, String username, Context context, BottomSheetDialog sheet) {
        this(state.settings, userId, maxFt, username, context, maxFt + "P", sheet);
    }

    /** A first-to chip of the chat's sheet. */
    public ChallengeClickListener(MessageAdapter adapter, ChatMessage message, int ft, String username, Context context, String label,
                                  BottomSheetDialog sheet) {
        this(adapter.viewFactory, message.senderId, ft, username, context, label, sheet);
    }

    @Override
    public final void onClick(View view) {
        Socket socket = ChatApplication.instance.socket;
        if (socket != null) {
            String token = ChallengeCrypto.encode(settings.getRoom(), ChallengeController.challengeKey);
            socket.emit("challenge", userId, token, ft);
            EventBus.getInstance().post("internal-challengeSent", userId, username);
            Toast.makeText(context, context.getString(StringResourceIds.challenge_sent, username) + " (" + label + ")", Toast.LENGTH_SHORT).show();
        }
        sheet.dismiss();
    }
}

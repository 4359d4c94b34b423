/*
 * One class fills three roles, chosen by constructor. The int constructor sets a kind that selects
 * the score animation and leaves an empty game list. The SocialManager constructor builds a
 * game-list adapter with kind 0. Each row shows the library title, or the raw id, and a tap goes
 * to ClickActionListener 7. Stickers are sent over the chat socket. Kind 23 pops the new text, and
 * any other kind flips it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;

import java.util.ArrayList;

import io.socket.client.Socket;

/**
 * Kind 14: the lobby chat's sender for keyboard content. With a SocialManager: the game-pick
 * dialog's list, one row per game name; a tap picks it (ClickActionListener 7). Kinds 23
 * ("Explosion": the new score pops with a burst of sparks) and 24 ("Flip": the score flips over)
 * are score animations.
 */
public final class SendMessageListener2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SendMessageListener, Animation2 {
    public final int kind;
    public final SocialManager manager;
    public final ArrayList games;

    public SendMessageListener2(int kind) {
        this.kind = kind;
        this.manager = null;
        this.games = new ArrayList();
    }

    public SendMessageListener2(SocialManager manager, ArrayList games) {
        this.kind = 0;
        this.manager = manager;
        // A null list becomes an empty one, so getItemCount and binding need no null checks.
        this.games = games == null ? new ArrayList() : games;
    }

    @Override
    public void animateText(TextView view, String newText, com.quaterel.emulator.hud.anim.ScoreFxView sfView) {
        // The pivot is reset first, so both animations start from the same pivot.
        ScoreAnimationRegistry.resetPivot(view);
        if (kind == 23) {
            view.setText(newText);
            // The text starts at 1.6 times its size and shrinks to 1 over 220 ms. The sparks are
            // posted to the view's queue, so they run after this call, with the new text already
            // set.
            view.setScaleX(1.6f);
            view.setScaleY(1.6f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(220L).start();
            if (sfView != null) view.post(new DispatchRunnable2(13, sfView, view));
            return;
        }
        // The flip has two halves of 120 ms each. The view turns edge-on at 90 degrees, and the
        // text is swapped while it is edge-on. It then jumps to -90 and turns back to 0, so the
        // old text never shows mirrored.
        view.animate().rotationX(90f).setDuration(120L).withEndAction(() -> {
            view.setText(newText);
            view.setRotationX(-90f);
            view.animate().rotationX(0f).setDuration(120L).start();
        }).start();
    }

    @Override
    public void sendMessage(String message) {
        Socket socket = ChatApplication.getInstance().socket;
        // Sends only over a connected socket, tagged STICKER; otherwise the message is dropped.
        if (socket != null && socket.connected()) socket.emit("chat message", message, "STICKER");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String game = (String) games.get(position);
        // Falls back to the game id itself when no library is loaded, the id is not found, or the
        // entry found has no title.
        RomInfo rom = ChatApplication.romLibrary == null ? null : ChatApplication.romLibrary.find(game);
        ((TextView) holder.itemView).setText(rom != null && rom.title != null ? rom.title : game);
        holder.itemView.setOnClickListener(new ClickActionListener(7, new ActionHolder(manager), game));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}

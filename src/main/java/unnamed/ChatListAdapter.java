/*
 * Shows one chat channel's messages as plain white TextViews built in code, one for each ListItem.
 * addMessage appends to the shared items list and notifies only the new last position. Binding
 * colours the sender's name by side, then appends ": " and the message text. Each row's tap goes
 * to a ClickActionListener of kind 4 that carries the item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The emulator chat's messages of one channel (players or spectators), each as "name: message". */
public final class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MessageHolder> {
    public final ArrayList items;
    public final boolean spectators;

    public ChatListAdapter(ArrayList items, boolean spectators) {
        this.items = items;
        this.spectators = spectators;
    }

    /** Player 1's side is blue, player 2's red; spectators get a colour of their own from the name. */
    public static int nameColor(Context context, int side, String name) {
        if (side == 1) return 0xFF42A5F5;
        if (side == 2) return 0xFFEF5350;
        // Any other side hashes the name to a hue. The sign bit is masked off, so the remainder
        // falls in 0..359, and a null name gives hue 0. Saturation 0.45 and value 1 give a light
        // tint, the same for every message from that name.
        float hue = ((name == null ? 0 : name.hashCode()) & 0x7fffffff) % 360;
        return Color.HSVToColor(new float[]{hue, 0.45f, 1f});
    }

    public final void addMessage(ListItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setPadding(8, 4, 8, 4);
        return new MessageHolder(text);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ListItem item = (ListItem) items.get(position);
        SpannableStringBuilder line = new SpannableStringBuilder(item.username);
        // The span covers only the name, because the ": " and the message are appended after it is
        // set.
        line.setSpan(new ForegroundColorSpan(nameColor(holder.text.getContext(), item.side, item.username)), 0,
                line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        line.append(": ").append(item.message);
        holder.text.setText(line);
        holder.text.setOnClickListener(new ClickActionListener(4, this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public MessageHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}

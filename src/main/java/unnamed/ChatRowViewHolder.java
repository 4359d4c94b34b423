/*
 * Holds the views of one chat row. The constructor only passes the row view to the superclass, so
 * every field stays null until it is assigned.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChatRowViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView avatarImage;
    public ImageView statusImage;
    public TextView nameText;
    public TextView messageText;
    public TextView timeText;

    public ChatRowViewHolder(View view) {
        super(view);
    }
}

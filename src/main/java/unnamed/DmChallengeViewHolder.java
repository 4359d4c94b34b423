package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A challenge card of a DM thread: its bubble with the game preview, game, first-to, status, time and answer buttons. */
public final class DmChallengeViewHolder extends RecyclerView.ViewHolder {
    public CardView bubble;
    public ImageView bubbleBg;
    public TextView gameText;
    public TextView ftText;
    public TextView statusText;
    public TextView timeText;
    public View actions;
    public MaterialButton primaryButton;
    public MaterialButton secondaryButton;

    public DmChallengeViewHolder(View view) {
        super(view);
    }
}

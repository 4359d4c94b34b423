package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A game of the quick-match sheet's grid (item_mm_game_grid); the adapter finds its views. */
public final class GameHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameView;
    public View cardView;

    public GameHolder(View itemView) {
        super(itemView);
    }
}

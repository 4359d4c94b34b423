/*
 * Holds references to a user row's avatar, flag, name, rank and clan views. All start null, since
 * the constructor only passes the row view up.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarIcon;
    public View container;
    public ImageView flagIcon;
    public TextView nameText;
    public TextView rankText;
    public TextView clanText;

    public UserViewHolder(View view) {
        super(view);
    }
}

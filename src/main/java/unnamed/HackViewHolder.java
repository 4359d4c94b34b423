/*
 * RecyclerView view holder that looks up a hack row's image, name, charge overlay and charge
 * progress bar once at construction, and carries a mutable GameHack reference for the item it
 * currently shows.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaterel.app.models.GameHack;

public final class HackViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar chargeBar;
    public final FrameLayout chargeOverlay;
    /**
     * Not set by the constructor; stays null until whoever binds the row assigns it.
     */
    public GameHack hack;
    public final ImageView hackImage;
    public final TextView hackName;

    public HackViewHolder(View view) {
        super(view);
        this.hackImage = (ImageView) view.findViewById(ViewIds.hack_img);
        this.hackName = (TextView) view.findViewById(ViewIds.hack_name);
        this.chargeOverlay = (FrameLayout) view.findViewById(ViewIds.hack_charge_overlay);
        this.chargeBar = (ProgressBar) view.findViewById(ViewIds.hack_charge_bar);
    }
}

/*
 * RecyclerView adapter that inflates one fixed layout per row, binds each GameHack's name and
 * image, and dims rows whose item is not present. Callers fill the public hacks list. Each bind
 * resets the row's charge overlay and progress and installs a click handler that carries the
 * adapter, the item and its holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaterel.app.models.GameHack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class GameHackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final ColorMatrixColorFilter GRAYSCALE_FILTER;

    static {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        GRAYSCALE_FILTER = new ColorMatrixColorFilter(matrix);
    }

    public final ArrayList hacks = new ArrayList<>();
    public final HackSelectionListener itemListener;

    public final int layoutId;

    public GameHackAdapter(final HackSelectionListener listener, final int layoutResId) {
        itemListener = listener;
        layoutId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new HackViewHolder(itemView);
    }

    /**
     * Present rows clear the filter and use full alpha, while absent rows turn gray with image
     * alpha 0.55 and name alpha 0.6.
     */
    public static void applyPresenceFilter(final HackViewHolder holder, final boolean isPresent) {
        holder.hackImage.setColorFilter(isPresent ? null : GRAYSCALE_FILTER);
        holder.hackImage.setAlpha(isPresent ? 1.0f : 0.55f);
        holder.hackName.setAlpha(isPresent ? 1.0f : 0.6f);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HackViewHolder h = (HackViewHolder) holder;
        final GameHack hack = (GameHack) hacks.get(position);
        h.hack = hack;
        final ImageView hackImage = h.hackImage;
        h.hackName.setText(hack.getName());
        final String img = hack.getImg();
        // isEmpty covers both null and empty URLs, and clearing the drawable keeps a recycled row
        // from showing the previous item's image.
        if (!TextUtils.isEmpty(img)) {
            Picasso.get().load(img).into(hackImage);
        } else {
            hackImage.setImageDrawable(null);
        }
        applyPresenceFilter(h, hack.isPresent());
        h.chargeOverlay.setVisibility(View.GONE);
        h.chargeBar.setProgress(0);
        h.itemView.setOnClickListener(new ClickHandler(this, hack, h, 3));
    }

    @Override
    public int getItemCount() {
        return hacks.size();
    }

}

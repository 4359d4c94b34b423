/*
 * Adapter that shows the RomInfo objects in items as favourite tiles, each with a title (the name
 * when the title is null), an online-user badge and a Picasso-loaded icon. Each bound row gets a
 * fresh ClickActionListener of type 6 for its game.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.RomsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The game list's favourites strip: a tap opens that game's lobby (ClickActionListener 6). */
public final class LobbyLauncher extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ChallengeController challenges;
    /**
     * This is a raw list whose elements are cast to RomInfo when bound; any other element type
     * throws ClassCastException.
     */
    public final ArrayList items = new ArrayList();

    public LobbyLauncher(RomsActivity activity) {
        this.context = activity;
        this.challenges = new ChallengeController(activity, 14);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_fav_rom, parent, false);
        // An anonymous holder is enough because views are looked up again on each bind.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RomInfo rom = (RomInfo) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(ViewIds.fav_name)).setText(rom.title != null ? rom.title : rom.name);
        TextView badge = row.findViewById(ViewIds.fav_badge);
        // The badge shows only for online games with at least one user. Its text is set even while
        // hidden, so a recycled row never keeps a stale count.
        badge.setVisibility(rom.online && rom.userCount > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(rom.userCount));
        // ic_launcher shows until the image loads.
        Picasso.get().load(rom.getImageUrl()).placeholder(DrawableIds.ic_launcher).into((ImageView) row.findViewById(ViewIds.fav_icon));
        row.setOnClickListener(new ClickActionListener(6, this, rom));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

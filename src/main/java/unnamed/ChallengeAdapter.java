/*
 * Binds challenge rows in a RecyclerView, one row per ChatMessage in items. Each row starts from
 * the message's own fields. When the host dialog's user manager knows the sender, the row takes
 * that user's username, country, rank and avatar wherever they are non-null, and also the user's
 * controller flag and ping. The merged values fill the text, signal bars, avatar, rank image and
 * flag, and both cards get click and focus listeners. Items must hold ChatMessage objects, and the
 * view holders must be ChallengeViewHolder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.tabs.usersTab.User;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChallengesDialog host;
    public List items;
    public boolean expanded;

    public ChallengeAdapter(ChallengesDialog dialog) {
        super();
        // Starts as the shared immutable empty list, so the adapter shows no rows until items is
        // replaced.
        this.items = Collections.EMPTY_LIST;
        this.expanded = false;
        this.host = dialog;
    }

    /** The rows drawn again from items. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        ChallengeViewHolder viewHolder = (ChallengeViewHolder) holder;
        ChatMessage item = (ChatMessage) this.items.get(position);
        ImageView avatar = viewHolder.avatarView;
        View mainCard = viewHolder.mainCard;
        View cardBorder = viewHolder.cardBorder;
        ImageView flag = viewHolder.flagView;
        ImageView signalBars = viewHolder.signalView;
        ChallengesDialog host = viewHolder.adapter.host;
        // A null user leaves every value as the message supplied it.
        User user = host.userManager.getUser(item.userId);
        String username = item.username;
        String country = item.country;
        String rank = item.rank;
        String image = item.avatar;
        boolean ps4Icon = item.usesController;
        int ping = item.ping;
        if (user != null) {
            if (user.getUsername() != null) {
                username = user.getUsername();
            }

            if (user.getCountry() != null) {
                country = user.getCountry();
            }

            if (user.getRank() != null) {
                rank = user.getRank();
            }

            if (user.getAvatar() != null) {
                image = user.getAvatar();
            }

            ps4Icon = user.getController() == 1;
            // A ping of -1 means unknown. In that case the ping is estimated from the cached
            // device coordinates and the user's location, but only when both exist.
            if (user.getPing() != -1) {
                ping = user.getPing();
            } else if (user.getLl() != null) {
                double[] myLocation = ChatApplication.cachedCoordinates;
                if (myLocation != null) {
                    ping = DialogHelper.estimatePing(myLocation, user.getLl());
                }
            }
        }

        // If there is still no positive ping, it is estimated from the message's location, again
        // only when the device's cached coordinates are available.
        if (ping <= 0) {
            double[] itemLoc = item.location;
            if (itemLoc != null) {
                double[] myLoc = ChatApplication.cachedCoordinates;
                if (myLoc != null) {
                    ping = DialogHelper.estimatePing(myLoc, itemLoc);
                }
            }
        }

        viewHolder.usernameView.setText(username);
        // A firstTo of 3 shows FT3; zero or below leaves the text empty.
        String loc = item.firstTo > 0 ? "FT" + item.firstTo : "";
        viewHolder.firstToView.setText(loc);
        String dist = item.description;
        if (dist == null || dist.isEmpty()) dist = "Unknown";
        viewHolder.descriptionView.setText(dist);

        // Higher ping shows fewer bars. A ping of 120 exceeds 100 but not 150, so it gets
        // wifi_bars_2; a ping of 40 gets wifi_bars_4; a non-positive ping hides the bars.
        if (ping > 0) {
            signalBars.setVisibility(View.VISIBLE);
            if (ping > 200) signalBars.setImageResource(DrawableIds.wifi_bars_0);
            else if (ping > 150) signalBars.setImageResource(DrawableIds.wifi_bars_1);
            else if (ping > 100) signalBars.setImageResource(DrawableIds.wifi_bars_2);
            else if (ping > 50) signalBars.setImageResource(DrawableIds.wifi_bars_3);
            else signalBars.setImageResource(DrawableIds.wifi_bars_4);
        } else {
            signalBars.setVisibility(View.GONE);
        }

        viewHolder.controllerView.setText(ps4Icon ? "🎮" : "📱");
        // A null or empty avatar URL shows the launcher icon directly. Otherwise Picasso shows the
        // launcher icon while loading and applies CircleTransform(0) to the loaded image.
        if (image != null && !image.isEmpty()) {
            Picasso.get().load(image).placeholder(DrawableIds.ic_launcher).transform(new CircleTransform(0)).into(avatar);
        } else {
            avatar.setImageResource(DrawableIds.ic_launcher);
        }

        // Rows are recycled, so any pending load into the rank view is cancelled and the old image
        // cleared before a new load may start.
        Picasso.get().cancelRequest(viewHolder.rankView);
        viewHolder.rankView.setImageDrawable(null);
        if (rank != null) {
            Resources res = host.getContext().getResources();
            // Raw resource named from the lowercase rank plus "_rank". An id of 0 means no match,
            // and the rank view stays empty.
            int resId = res.getIdentifier(rank.toLowerCase(Locale.ROOT) + "_rank", "raw", host.getContext().getPackageName());
            if (resId != 0) Picasso.get().load(resId).into(viewHolder.rankView);
        }

        // The flag drawable is looked up as the lowercase country plus _flag; if there is no
        // match, the flag is hidden.
        if (country != null && !country.isEmpty()) {
            Resources res = host.getContext().getResources();
            int resId = res.getIdentifier(country.toLowerCase(Locale.ROOT) + "_flag", "drawable", host.getContext().getPackageName());
            if (resId != 0) {
                flag.setVisibility(View.VISIBLE);
                flag.setImageResource(resId);
            } else {
                flag.setVisibility(View.GONE);
            }
        } else {
            flag.setVisibility(View.GONE);
        }
        // The main card and the border share the same item and holder, but the main card passes 1
        // and the border passes 0 to their click and focus listeners.
        mainCard.setOnClickListener(new RowClickListener(viewHolder, item, 1));
        cardBorder.setOnClickListener(new RowClickListener(viewHolder, item, 0));

        cardBorder.setFocusable(true);
        mainCard.setFocusable(true);
        cardBorder.setOnFocusChangeListener(new FocusChangeListener(0));
        mainCard.setOnFocusChangeListener(new FocusChangeListener(1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_challenge_row, parent, false);
        return new ChallengeViewHolder(this, v);
    }
}

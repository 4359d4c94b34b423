/*
 * Shows a list of RoomInfo match entries in a RecyclerView through an AsyncListDiffer that holds
 * the current list. onCreateViewHolder inflates the item layout and looks up its views into a
 * MatchViewHolder. onBindViewHolder fills that holder from the room at its position: a header
 * label, the spectator count, two player slots with name, clan, flag, rank and avatar, and up to
 * four extra-player avatars. Flag and rank resources are found by name through getResourceId,
 * whose results sit in a static cache shared by every adapter, and images load through Glide.
 */
package unnamed;

import androidx.recyclerview.widget.AsyncListDiffer;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaterel.app.tabs.usersTab.User;

import java.util.ArrayList;
import java.util.HashMap;

public final class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keyed by resource type and name and never cleared. A failed lookup is stored as 0, so a
     * missing name is also looked up only once.
     */
    public static final HashMap resourceIdCache = new HashMap();
    /**
     * Item-comparison callback the differ uses to work out list changes; one instance serves every
     * adapter.
     */
    public static final DiffCallback viewPool = new DiffCallback(0);
    public final AsyncListDiffer listHelper = new AsyncListDiffer(this, viewPool);
    /**
     * -1 until the first holder is created, then the item layout resource.
     */
    public int layoutId = -1;

    public MatchListAdapter(ArrayList arrayList) {
        // Stable IDs come from getItemId below and let RecyclerView keep rows matched to rooms
        // across updates.
        setHasStableIds(true);
        // The differ gets a copy, so later changes to the caller's list do not reach it.
        listHelper.submitList(new ArrayList(arrayList));
    }

    public static int getResourceId(Context context, String str, String str2) {
        // An empty name returns 0 without a lookup or a cache entry.
        if (str.isEmpty()) {
            return 0;
        }
        String cacheKey = Strings.concat(str2, ":", str);
        HashMap map = resourceIdCache;
        Integer num = (Integer) map.get(cacheKey);
        if (num != null) {
            return num.intValue();
        }
        // getIdentifier searches the app's own package and returns 0 when no resource has that
        // name; that 0 is cached too. Example: type "drawable" and name "us_flag" are looked up
        // once, and later calls return the stored id.
        int identifier = context.getResources().getIdentifier(str, str2, context.getPackageName());
        map.put(cacheKey, Integer.valueOf(identifier));
        return identifier;
    }

    @Override
    public final int getItemCount() {
        return listHelper.getCurrentList().size();
    }

    @Override
    public final long getItemId(int i) {
        // The stable ID is the hashCode of the room's uid, widened to long.
        return ((RoomInfo) listHelper.getCurrentList().get(i)).uid.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        String username;
        MatchViewHolder holder = (MatchViewHolder) recyclerViewHolder;
        View view = holder.itemView;
        TextView player2NameView = holder.player2NameText;
        TextView player1NameView = holder.player1NameText;
        View extraPlayersView = holder.extraPlayersContainer;
        ImageView player2AvatarView = holder.player2AvatarImage;
        ImageView player2FlagView = holder.player2FlagImage;
        TextView player2ClanView = holder.player2ClanText;
        ImageView player1AvatarView = holder.player1AvatarImage;
        ImageView player1FlagView = holder.player1FlagImage;
        TextView player1ClanView = holder.player1ClanText;
        ImageView[] extraIcons = holder.extraPlayerIcons;
        Context context = view.getContext();
        // The room is kept on the holder, and the holder is passed to the click listener made
        // next.
        holder.room = (RoomInfo) this.listHelper.getCurrentList().get(i);
        view.setOnClickListener(new MatchClickListener(this, holder));
        RoomInfo roomInfo = holder.room;
        int firstTo = roomInfo.firstTo;
        int playerCount = roomInfo.playerCount;
        TextView vsView = holder.vsSeparatorText;
        // A first-to count wins, then more than two players, else plain VS. Example: firstTo 3
        // shows "FT3" in the accent color; firstTo 0 with 4 players shows "4P".
        if (firstTo > 0) {
            vsView.setTextColor(ChatUtils.accentColor);
            vsView.setText("FT" + firstTo);
        } else if (playerCount > 2) {
            vsView.setTextColor(ChatUtils.defaultColor);
            vsView.setText(playerCount + "P");
        } else {
            vsView.setTextColor(ChatUtils.defaultColor);
            vsView.setText("VS");
        }
        int spectatorCount = holder.room.spectatorCount;
        TextView spectatorsView = holder.spectatorCountText;
        // findViewById may have returned null for this view, so it is checked; a count of 0 or
        // less hides it.
        if (spectatorsView != null) {
            if (spectatorCount > 0) {
                spectatorsView.setText(String.valueOf(spectatorCount));
                spectatorsView.setVisibility(View.VISIBLE);
            } else {
                spectatorsView.setVisibility(View.GONE);
            }
        }
        User user = holder.room.player1;
        // A missing player, or one with an empty username or avatar, is shown as offline. Pending
        // Glide loads on these recycled views are cleared first, so a late image from an earlier
        // binding cannot replace the placeholders.
        if (user == null || user.getUsername().isEmpty() || user.getAvatar().isEmpty()) {
            player1NameView.setText("<offline>");
            CoroutineUtils.bindUsername(player1ClanView, null);
            Glide.with(context).clear(player1FlagView);
            Glide.with(context).clear(player1AvatarView);
            Glide.with(context).clear(holder.player1RankImage);
            holder.player1RankImage.setImageDrawable(null);
            player1FlagView.setImageResource(DrawableIds.missing_flag);
            player1AvatarView.setImageResource(DrawableIds.ic_launcher);
        } else {
            int flag1Id = getResourceId(context, user.getCountry() + "_flag", "drawable");
            // A country with no matching drawable falls back to missing_flag. Example: country
            // "xx" looks up "xx_flag", gets 0 if none exists, and shows missing_flag.
            int player1FlagId = flag1Id == 0 ? DrawableIds.missing_flag : flag1Id;
            int rank1Id = getResourceId(context, user.getRank() + "_rank", "raw");
            // Rank images come from raw resources; without one, the view is cleared so a rank from
            // a recycled row does not remain.
            if (rank1Id > 0) {
                Glide.with(context).load(Integer.valueOf(rank1Id)).into(holder.player1RankImage);
            } else {
                Glide.with(context).clear(holder.player1RankImage);
                holder.player1RankImage.setImageDrawable(null);
            }
            String username2 = user.getUsername();
            // A null name shows as empty; any other name goes through TextSanitizer before
            // display.
            String player1Name = username2 == null ? "" : TextSanitizer.sanitize(username2);
            player1NameView.setText(player1Name);
            CoroutineUtils.bindUsername(player1ClanView, user);
            Glide.with(context).load(Integer.valueOf(player1FlagId)).placeholder(DrawableIds.missing_flag).into(player1FlagView);
            // The avatar value is loaded and cropped to a circle, with the launcher icon shown
            // until it arrives.
            Glide.with(context).load(user.getAvatar()).placeholder(DrawableIds.ic_launcher).circleCrop().into(player1AvatarView);
        }
        // The second player follows the same rules as the first.
        User user2 = holder.room.player2;
        if (user2 == null || user2.getUsername().isEmpty() || user2.getAvatar().isEmpty()) {
            player2NameView.setText("<offline>");
            CoroutineUtils.bindUsername(player2ClanView, null);
            Glide.with(context).clear(player2FlagView);
            Glide.with(context).clear(player2AvatarView);
            Glide.with(context).clear(holder.player2RankImage);
            holder.player2RankImage.setImageDrawable(null);
            player2FlagView.setImageResource(DrawableIds.missing_flag);
            player2AvatarView.setImageResource(DrawableIds.ic_launcher);
        } else {
            int flag2Id = getResourceId(context, user2.getCountry() + "_flag", "drawable");
            if (flag2Id == 0) {
                flag2Id = DrawableIds.missing_flag;
            }
            int player2FlagId = flag2Id;
            int rank2Id = getResourceId(context, user2.getRank() + "_rank", "raw");
            if (rank2Id > 0) {
                Glide.with(context).load(Integer.valueOf(rank2Id)).into(holder.player2RankImage);
            } else {
                Glide.with(context).clear(holder.player2RankImage);
                holder.player2RankImage.setImageDrawable(null);
            }
            String username3 = user2.getUsername();
            if (username3 == null) {
                username = "";
            } else {
                username = TextSanitizer.sanitize(username3);
            }
            player2NameView.setText(username);
            CoroutineUtils.bindUsername(player2ClanView, user2);
            Glide.with(context).load(Integer.valueOf(player2FlagId)).placeholder(DrawableIds.missing_flag).into(player2FlagView);
            Glide.with(context).load(user2.getAvatar()).placeholder(DrawableIds.ic_launcher).circleCrop().into(player2AvatarView);
        }
        ArrayList extraPlayers = holder.room.extraPlayers;
        // With no extra players, or no container in this layout, the container is hidden if
        // present and binding ends.
        if (extraPlayers == null || extraPlayers.isEmpty() || extraPlayersView == null) {
            if (extraPlayersView != null) {
                extraPlayersView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        extraPlayersView.setVisibility(View.VISIBLE);
        // Slots map to extra players by index. Example: with 2 players and 4 slots, slots 0 and 1
        // show avatars and slots 2 and 3 are hidden. Players past the slot count are not shown,
        // and null slots are skipped.
        for (int slot = 0; slot < extraIcons.length; slot++) {
            ImageView slotIcon = extraIcons[slot];
            if (slotIcon != null) {
                if (slot < extraPlayers.size()) {
                    extraIcons[slot].setVisibility(View.VISIBLE);
                    Glide.with(context).load(((User) extraPlayers.get(slot)).getAvatar()).placeholder(DrawableIds.ic_launcher).circleCrop().into(extraIcons[slot]);
                } else {
                    slotIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout id is set when the first holder is created and reused after that.
        if (this.layoutId == -1) {
            new ChallengeController(viewGroup.getContext(), 14);
            this.layoutId = LayoutIds.match_list_item;
        }
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false);
        MatchViewHolder holder = new MatchViewHolder(viewInflate);
        RelativeLayout matchItem = (RelativeLayout) viewInflate.findViewById(ViewIds.match_item);
        holder.vsSeparatorText = (TextView) viewInflate.findViewById(ViewIds.vsSeparator);
        holder.spectatorCountText = (TextView) viewInflate.findViewById(ViewIds.spectatorCount);
        holder.player1NameText = (TextView) viewInflate.findViewById(ViewIds.useritemP1);
        holder.player1ClanText = (TextView) viewInflate.findViewById(ViewIds.clanP1);
        holder.player2ClanText = (TextView) viewInflate.findViewById(ViewIds.clanP2);
        holder.player1FlagImage = (ImageView) viewInflate.findViewById(ViewIds.userItemFlagP1);
        holder.player1RankImage = (ImageView) viewInflate.findViewById(ViewIds.userItemRankP1);
        holder.player1AvatarImage = (ImageView) viewInflate.findViewById(ViewIds.userItemIconP1);
        holder.player2NameText = (TextView) viewInflate.findViewById(ViewIds.useritemP2);
        holder.player2FlagImage = (ImageView) viewInflate.findViewById(ViewIds.userItemFlagP2);
        holder.player2RankImage = (ImageView) viewInflate.findViewById(ViewIds.userItemRankP2);
        holder.player2AvatarImage = (ImageView) viewInflate.findViewById(ViewIds.userItemIconP2);
        holder.extraPlayersContainer = (LinearLayout) viewInflate.findViewById(ViewIds.extraPlayersContainer);
        // Four slots in a fixed order, which onBindViewHolder fills by index.
        holder.extraPlayerIcons = new ImageView[]{(ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon1), (ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon2), (ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon3), (ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon4)};
        return holder;
    }
}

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
import com.bumptech.glide.RequestBuilder;
import com.quaterel.app.tabs.usersTab.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds RoomInfo rows through a list differ. Stable ids let the RecyclerView keep views attached
 * to the same room across updates.
 */
public final class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all adapters and never cleared. Keys look like "drawable:de_flag". Misses are
     * stored as 0, so a missing resource is looked up only once.
     */
    public static final HashMap resourceIdCache = new HashMap();
    public static final DiffCallback viewPool = new DiffCallback(0);
    public final AsyncListDiffer listHelper = new AsyncListDiffer(this, viewPool);
    public int layoutId = -1;

    public MatchListAdapter(ArrayList arrayList) {
        setHasStableIds(true);
        // Submits a copy, so later changes to the caller's list don't reach the adapter until it
        // is submitted again.
        listHelper.submitList(new ArrayList(arrayList));
    }

    /**
     * Returns 0 for an empty name without caching it. An unknown name also gives 0, because
     * getIdentifier reports a missing resource that way.
     */
    public static int getResourceId(Context context, String str, String str2) {
        if (str.isEmpty()) {
            return 0;
        }
        String cacheKey = Strings.concat(str2, ":", str);
        HashMap map = resourceIdCache;
        Integer num = (Integer) map.get(cacheKey);
        if (num != null) {
            return num.intValue();
        }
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
        // The id comes from the hash of the room id. A room keeps the same item id as long as its
        // id string doesn't change.
        return ((RoomInfo) listHelper.getCurrentList().get(i)).uid.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        String username;
        MatchViewHolder holder = (MatchViewHolder) recyclerViewHolder;
        System.currentTimeMillis();
        View view = holder.itemView;
        TextView textView = holder.player2NameText;
        TextView textView2 = holder.player1NameText;
        View view2 = holder.extraPlayersContainer;
        ImageView imageView = holder.player2AvatarImage;
        ImageView imageView2 = holder.player2FlagImage;
        TextView textView3 = holder.player2ClanText;
        ImageView imageView3 = holder.player1AvatarImage;
        ImageView imageView4 = holder.player1FlagImage;
        TextView textView4 = holder.player1ClanText;
        ImageView[] imageViewArr = holder.extraPlayerIcons;
        Context context = view.getContext();
        // The bound room is stored on the holder. A new click listener replaces the old one on
        // every bind, so a recycled view never keeps a stale one.
        holder.room = (RoomInfo) this.listHelper.getCurrentList().get(i);
        view.setOnClickListener(new MatchClickListener(this, holder));
        RoomInfo roomInfo = holder.room;
        int i2 = roomInfo.firstTo;
        int i3 = roomInfo.playerCount;
        TextView textView5 = holder.vsSeparatorText;
        // First-to wins over player count, which wins over the plain label. For example, firstTo 3
        // shows "FT3", and firstTo 0 with 4 players shows "4P".
        if (i2 > 0) {
            textView5.setTextColor(ChatUtils.accentColor);
            textView5.setText("FT" + i2);
        } else if (i3 > 2) {
            textView5.setTextColor(ChatUtils.defaultColor);
            textView5.setText(i3 + "P");
        } else {
            textView5.setTextColor(ChatUtils.defaultColor);
            textView5.setText("VS");
        }
        int i4 = holder.room.spectatorCount;
        TextView textView6 = holder.spectatorCountText;
        // The spectator view may be missing from the layout. When the count is 0 it is set to
        // GONE, so it takes up no space.
        if (textView6 != null) {
            if (i4 > 0) {
                textView6.setText(String.valueOf(i4));
                textView6.setVisibility(View.VISIBLE);
            } else {
                textView6.setVisibility(View.GONE);
            }
        }
        User user = holder.room.player1;
        // A player with no name or no avatar counts as offline. Every view is reset in that case,
        // so a recycled row never shows the previous player.
        if (user == null || user.getUsername().isEmpty() || user.getAvatar().isEmpty()) {
            textView2.setText("<offline>");
            CoroutineUtils.bindUsername(textView4, null);
            Glide.with(context).clear(imageView4);
            Glide.with(context).clear(imageView3);
            Glide.with(context).clear(holder.player1RankImage);
            holder.player1RankImage.setImageDrawable(null);
            imageView4.setImageResource(DrawableIds.missing_flag);
            imageView3.setImageResource(DrawableIds.ic_launcher);
        } else {
            // The flag resource name is the country followed by "_flag". An unknown country falls
            // back to the missing-flag drawable.
            int resourceId2 = getResourceId(context, user.getCountry() + "_flag", "drawable");
            int i5 = resourceId2 == 0 ? DrawableIds.missing_flag : resourceId2;
            int resourceId3 = getResourceId(context, user.getRank() + "_rank", "raw");
            // The rank image comes from a raw resource named after the rank. It loads only when
            // that resource exists.
            if (resourceId3 > 0) {
                Glide.with(context).load(Integer.valueOf(resourceId3)).into(holder.player1RankImage);
            } else {
                Glide.with(context).clear(holder.player1RankImage);
                holder.player1RankImage.setImageDrawable(null);
            }
            String username2 = user.getUsername();
            String player1Name = username2 == null ? "" : TextSanitizer.sanitize(username2);
            textView2.setText(player1Name);
            CoroutineUtils.bindUsername(textView4, user);
            ((RequestBuilder) Glide.with(context).load(Integer.valueOf(i5)).placeholder(DrawableIds.missing_flag)).into(imageView4);
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(user.getAvatar()).placeholder(DrawableIds.ic_launcher)).circleCrop()).into(imageView3);
        }
        // Player two follows exactly the same rules as player one.
        User user2 = holder.room.player2;
        if (user2 == null || user2.getUsername().isEmpty() || user2.getAvatar().isEmpty()) {
            textView.setText("<offline>");
            CoroutineUtils.bindUsername(textView3, null);
            Glide.with(context).clear(imageView2);
            Glide.with(context).clear(imageView);
            Glide.with(context).clear(holder.player2RankImage);
            holder.player2RankImage.setImageDrawable(null);
            imageView2.setImageResource(DrawableIds.missing_flag);
            imageView.setImageResource(DrawableIds.ic_launcher);
        } else {
            int resourceId4 = getResourceId(context, user2.getCountry() + "_flag", "drawable");
            if (resourceId4 == 0) {
                resourceId4 = DrawableIds.missing_flag;
            }
            int i6 = resourceId4;
            int resourceId5 = getResourceId(context, user2.getRank() + "_rank", "raw");
            if (resourceId5 > 0) {
                Glide.with(context).load(Integer.valueOf(resourceId5)).into(holder.player2RankImage);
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
            textView.setText(username);
            CoroutineUtils.bindUsername(textView3, user2);
            ((RequestBuilder) Glide.with(context).load(Integer.valueOf(i6)).placeholder(DrawableIds.missing_flag)).into(imageView2);
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(user2.getAvatar()).placeholder(DrawableIds.ic_launcher)).circleCrop()).into(imageView);
        }
        ArrayList arrayList = holder.room.extraPlayers;
        // Without extra players the container is hidden. If the layout has no container at all,
        // binding just ends here.
        if (arrayList == null || arrayList.isEmpty() || view2 == null) {
            if (view2 != null) {
                view2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        view2.setVisibility(View.VISIBLE);
        // There is one icon slot per extra player, up to the number of slots. Unused slots are set
        // to GONE, and extra players beyond the slots are not shown. For example, 2 extras show
        // slots 1 and 2 and hide slots 3 and 4.
        for (int i7 = 0; i7 < imageViewArr.length; i7++) {
            ImageView imageView5 = imageViewArr[i7];
            if (imageView5 != null) {
                if (i7 < arrayList.size()) {
                    imageViewArr[i7].setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(((User) arrayList.get(i7)).getAvatar()).placeholder(DrawableIds.ic_launcher)).circleCrop()).into(imageViewArr[i7]);
                } else {
                    imageView5.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        System.currentTimeMillis();
        // The layout id is resolved only on the first call and reused for every later holder.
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
        // There are always four slots. An id missing from the layout leaves a null entry, and bind
        // skips null entries.
        holder.extraPlayerIcons = new ImageView[]{(ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon1), (ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon2), (ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon3), (ImageView) viewInflate.findViewById(ViewIds.extraPlayerIcon4)};
        return holder;
    }
}

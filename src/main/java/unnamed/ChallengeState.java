package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.tabs.usersTab.User;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The lobby's users list: the room's users, narrowed by the search text (filter), each row with
 * avatar, flag, name, rank and ping. A tap opens the user's actions (ClickHandler 12).
 */
public final class ChallengeState extends RecyclerView.Adapter<UserViewHolder> {
    public final String currentUserId;
    public ArrayList users;
    public String filter = "";
    public final ArrayList shown = new ArrayList();
    /** The app's settings (room, ranked rooms), read by the user actions sheet. */
    public ChallengeController settings;

    public ChallengeState(String currentUserId, ArrayList users) {
        this.currentUserId = currentUserId;
        this.users = users;
        refresh();
    }

    /** The id of a resource by name, 0 when the app has none. */
    public static int resolveResource(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The rows shown again from users and the filter (a part of the name, any case). */
    public final void refresh() {
        shown.clear();
        String query = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
        for (Object o : users) {
            User user = (User) o;
            if (query.isEmpty() || (user.getUsername() != null && user.getUsername().toLowerCase(Locale.ROOT).contains(query))) {
                shown.add(user);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        settings = new ChallengeController(recyclerView.getContext(), 14);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.user_list_item, parent, false);
        UserViewHolder holder = new UserViewHolder(view);
        holder.container = view.findViewById(ViewIds.user_item);
        holder.avatarIcon = view.findViewById(ViewIds.userItemIcon);
        holder.flagIcon = view.findViewById(ViewIds.userItemFlag);
        holder.nameText = view.findViewById(ViewIds.useritem);
        holder.rankText = view.findViewById(ViewIds.userItemRank);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        User user = (User) shown.get(position);
        Context context = holder.itemView.getContext();
        holder.nameText.setText(user.getPing() > 0 ? user.getUsername() + "  " + user.getPing() + " ms" : user.getUsername());
        holder.rankText.setText(user.getRank());
        String country = user.getCountry();
        int flag = country == null ? 0 : resolveResource(context, country.toLowerCase(Locale.ROOT) + "_flag", "drawable");
        holder.flagIcon.setImageResource(flag != 0 ? flag : DrawableIds.missing_flag);
        SafStateHelper.loadAvatarGlide(context, user.getAvatar(), holder.avatarIcon, true);
        holder.itemView.setOnClickListener(new ClickHandler(this, user, context, 12));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}

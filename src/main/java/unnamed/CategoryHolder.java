package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A category row of the TV game list (item_tv_category): its title and its own game strip. */
public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RecyclerView listView;

    public CategoryHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ViewIds.tv_category_title);
        listView = itemView.findViewById(ViewIds.options_category_recycler);
    }

    public int position() {
        return getAdapterPosition();
    }
}

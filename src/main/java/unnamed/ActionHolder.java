package unnamed;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a value for the listeners it is handed to. As the folder browser's list (value an
 * ActivityRef to the browser) it shows the folder's entries: a tap opens a folder, a long press
 * offers rename and delete.
 */
public final class ActionHolder extends RecyclerView.Adapter<ListenerArgs> {
    public final Object value;
    public final ArrayList<BrowserEntry> entries = new ArrayList<>();

    public ActionHolder(Object value) {
        this.value = value;
    }

    public void setItems(List items) {
        entries.clear();
        entries.addAll(items);
        notifyDataSetChanged();
    }

    public void setEntries(List items) {
        setItems(items);
    }

    @Override
    public ListenerArgs onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListenerArgs(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_saf_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ListenerArgs holder, int position) {
        BrowserEntry entry = entries.get(position);
        boolean up = ":up:".equals(entry.path);
        holder.nameView.setText(up ? ".." : entry.name);
        holder.iconView.setImageResource(up ? DrawableIds.ic_saf_up : entry.directory ? DrawableIds.ic_saf_folder : DrawableIds.ic_saf_file);
        if (holder.infoView != null) {
            holder.infoView.setVisibility(entry.directory ? View.GONE : View.VISIBLE);
            holder.infoView.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), entry.size));
        }
        holder.itemView.setOnClickListener(new ClickActionListener(this, entry, holder));
        holder.itemView.setOnLongClickListener(new MenuLongClickListener(this, entry, holder, 1));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}

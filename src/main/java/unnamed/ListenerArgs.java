/*
 * Holds one folder-browser row's icon, name and info views. They are looked up once when the row
 * is created, so each later bind reuses them without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A folder browser row's views. */
public final class ListenerArgs extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView infoView;

    public ListenerArgs(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated row layout lacks.
        this.iconView = itemView.findViewById(ViewIds.file_icon);
        this.nameView = itemView.findViewById(ViewIds.file_name);
        this.infoView = itemView.findViewById(ViewIds.file_info);
    }
}

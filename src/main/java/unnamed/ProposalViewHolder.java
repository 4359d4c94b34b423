/*
 * RecyclerView holder for a proposal row; the constructor assigns none of the view fields, so the
 * adapter must set them before binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ProposalViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarImage;
    public ImageView flagImage;
    public TextView titleText;
    public MaterialButton acceptButton;
    public MaterialButton declineButton;

    public ProposalViewHolder(View view) {
        super(view);
    }
}

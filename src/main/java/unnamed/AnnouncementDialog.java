/*
 * Shows an Announcement in a dialog that has no title bar and cannot be cancelled, and records
 * that the user has dismissed it. onCreate builds the views from the layout and then starts a
 * ComponentHost timer, and dismiss stops that timer before closing. dismissAndRecord stores the
 * announcement id either in the in-memory SessionDismissals set or in shared preferences. It then
 * closes the dialog and, if asked, runs the onDismiss callback.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.quaterel.app.models.Announcement;
import com.google.android.material.button.MaterialButton;

import java.util.HashSet;

public final class AnnouncementDialog extends Dialog {
    public final AppCompatActivity activity;
    public final Runnable onDismiss;
    public final Announcement announcement;
    public final Announcement.Content content;
    /**
     * Set in onCreate and cleared in dismiss, so null means no timer is running.
     */
    public ComponentHost timer;

    public AnnouncementDialog(AppCompatActivity activity, Announcement announcement, Announcement.Content content, DispatchRunnable2 onDismiss) {
        super(activity);
        this.activity = activity;
        this.announcement = announcement;
        this.content = content;
        this.onDismiss = onDismiss;
    }

    public final void setupViews() {
        this.setContentView(LayoutIds.dialog_announcement);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // window width and sizes its height to its content.
            this.getWindow().setLayout(-1, -2);
        }

        ImageView imageView = (ImageView)this.findViewById(ViewIds.announcement_image);
        TextView titleView = (TextView)this.findViewById(ViewIds.announcement_title);
        TextView bodyView = (TextView)this.findViewById(ViewIds.announcement_body);
        MaterialButton linkButton = (MaterialButton)this.findViewById(ViewIds.announcement_link_button);
        MaterialButton dismissButton = (MaterialButton)this.findViewById(ViewIds.announcement_dismiss_button);

        Announcement.Content content = this.content;
        titleView.setText(content.getTitle());
        bodyView.setText(content.getBody());
        Announcement announcement = this.announcement;
        if (announcement.getImage() != null && !announcement.getImage().isEmpty()) {

            // The corner radius is 18 dp converted to pixels, so at density 2.0 it is 36 px.
            float radius = 18.0F * this.activity.getResources().getDisplayMetrics().density;
            GranularRoundedCorners options;

            int orientation = this.getContext().getResources().getConfiguration().orientation;
            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left.
            // Landscape therefore rounds the two left corners, and portrait rounds the two top
            // corners.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                options = new GranularRoundedCorners(radius, 0.0F, 0.0F, radius);
            } else {
                options = new GranularRoundedCorners(radius, radius, 0.0F, 0.0F);
            }

            Glide.with((Activity) this.activity)
                .load(announcement.getImage())
                .transform(options)
                .into(imageView);
        } else {
            // Without an image URL, the image view is removed from the layout rather than left
            // empty.
            imageView.setVisibility(View.GONE);
        }

        Announcement.Link link = announcement.getLink();
        // The link button appears only when both the link value and the button label are
        // non-empty; otherwise it is hidden.
        if (link != null && link.getValue() != null && !link.getValue().isEmpty() && content.getButton() != null && !content.getButton().isEmpty()) {
            linkButton.setText(content.getButton());
            linkButton.setOnClickListener(new ClickActionListener(0, this, link));
        } else {
            linkButton.setVisibility(View.GONE);
        }

        dismissButton.setOnClickListener(new DismissClickListener(this, 0));
        this.findViewById(ViewIds.announcement_close_x).setOnClickListener(new DismissClickListener(this, 1));
    }

    public final void dismissAndRecord(boolean executeCallback) {
        Announcement announcement = this.announcement;
        // Session dismissals live only in a static in-memory set, so they last until the process
        // ends. All other dismissals are written to preferences.
        if (announcement.isSessionDismiss()) {
            String id = announcement.getId();
            if (id != null) {
                SessionDismissals.dismissedIds.add(id);
            }
        } else {
            ChallengeController controller = new ChallengeController(this.activity, 14);
            String id = announcement.getId();
            // The stored set is copied into a new HashSet before the id is added, because the set
            // returned by getStringSet must not be modified in place.
            HashSet set = new HashSet(((SharedPreferences)controller.preferences).getStringSet("read_announcement_ids", new HashSet()));
            set.add(id);
            SharedPreferences.Editor editor = (SharedPreferences.Editor)controller.editor;
            editor.putStringSet("read_announcement_ids", set);
            // commit writes synchronously, so the id is saved before the dialog closes.
            editor.commit();
        }

        this.dismiss();
        // The callback runs only after dismiss has stopped the timer, and only when the caller
        // asked for it.
        if (executeCallback && this.onDismiss != null) {
            this.onDismiss.run();
        }
    }

    @Override
    public final void dismiss() {
        // Nulling the timer after stopping it lets a repeated dismiss call skip the stop.
        if (this.timer != null) {
            this.timer.stop();
            this.timer = null;
        }

        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setupViews sets the
        // content view.
        this.requestWindowFeature(1);
        this.setCancelable(false);
        this.setupViews();
        // The timer is created only after the views exist.
        this.timer = new ComponentHost(this.getContext(), new SwitchRunnable(this, 2));
        this.timer.start();
    }
}

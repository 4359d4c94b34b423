/*
 * A Glide target that, once the avatar bitmap loads, sets it as the large icon on the held
 * builder. It then posts the notification again under the same id, so the posted notification is
 * updated rather than a second one added.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Puts a loaded avatar on a notification already posted, under the same id. */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final NotificationCompat.Builder builder;
    public final Context context;
    public final int notificationId;

    public BitmapTarget(NotificationCompat.Builder builder, Context context, int notificationId) {
        this.builder = builder;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        builder.setLargeIcon(resource);
        try {
            // A SecurityException from posting is swallowed, and the notification keeps its
            // earlier look.
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Left empty: the bitmap was only handed to the builder.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

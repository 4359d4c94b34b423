package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;

/** The in-app notification banner over a screen: the one shown now, sizes in dp, and its slide-out. */
public final class InAppNotifier {
    public static WeakReference<View> currentView = new WeakReference<>(null);

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The banner slides up and fades, then leaves the layout. */
    public static void removeCard(MaterialCardView card, FrameLayout root) {
        if (currentView.get() == card) currentView = new WeakReference<>(null);
        card.animate().alpha(0f).translationY(-card.getHeight()).setDuration(200L)
                .withEndAction(new DispatchRunnable2(18, root, card)).start();
    }
}

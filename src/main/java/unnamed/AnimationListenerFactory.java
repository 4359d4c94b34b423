package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.quaterel.app.LobbyActivity;

/**
 * Ends of animations: kind 11, the lobby's loader has faded out and leaves the layout (its alpha
 * back to 1 for the next time); kind 14, a score's pulse is over and its view is forgotten.
 */
public final class AnimationListenerFactory extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimationListenerFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 11) {
            View loader = ((LobbyActivity) target).loaderView;
            if (loader != null) {
                loader.setVisibility(View.GONE);
                loader.setAlpha(1f);
            }
            return;
        }
        TextView view = (TextView) target;
        ScoreAnimationRegistry.runningAnimators.remove(view);
        view.setTranslationY(0f);
    }
}

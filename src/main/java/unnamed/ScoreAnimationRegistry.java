/*
 * A static registry of the score animations a TextView can play, each with a display name. Weak
 * maps track the animator running on a view and its original text color, and their weak keys let
 * views be collected without explicit removal.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

public abstract class ScoreAnimationRegistry {
	// Same order as ANIMATION_NAMES; index 0 ("Off") has no animation
	public static final Animation2[] ANIMATIONS;
	public static final String[] ANIMATION_NAMES;
	public static final WeakHashMap runningAnimators;
	public static final WeakHashMap originalTextColors;

	/**
	 * Returns a TextView to its resting state. It stops the ViewPropertyAnimator and any
	 * registered Animator, removing that entry from the map. It resets scale, rotation,
	 * translation and alpha, and restores the saved text color if one was stored.
	 */
	public static final void resetAfterAnimation(TextView tv) {
		tv.animate().cancel();
		Animator running = (Animator)runningAnimators.remove(tv);
		if (running != null) {
			running.cancel();
		}

		tv.setScaleX(1.0F);
		tv.setScaleY(1.0F);
		tv.setRotationX(0.0F);
		tv.setRotationY(0.0F);
		tv.setTranslationX(0.0F);
		tv.setTranslationY(0.0F);
		tv.setAlpha(1.0F);
		Integer color = (Integer)originalTextColors.get(tv);
		if (color != null) {
			tv.setTextColor(color);
		}
	}

	public static final void resetPivot(View v) {
		// Centres the pivot, so a 200 by 80 view gets pivot 100, 40.
		v.setPivotX((float)v.getWidth() / 2.0F);
		v.setPivotY((float)v.getHeight() / 2.0F);
	}

	static {
		ANIMATIONS = new Animation2[]{null, new CompositeCallbackHandler(20), new SendMessageListener2(23), new ContentCommitCallback(), new SendMessageListener2(24), new CompositeCallbackHandler(14)};
		ANIMATION_NAMES = new String[]{"Off", "Unfold", "Explosion", "Slot Roll", "Flip", "Pulse"};
		runningAnimators = new WeakHashMap();
		originalTextColors = new WeakHashMap();
	}
}

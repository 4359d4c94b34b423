package unnamed;

import android.widget.TextView;

import com.quaterel.emulator.hud.anim.ScoreFxView;

/** One of the score-change animations ScoreAnimationRegistry lists by name. */
public interface Animation2 {
    void animateText(TextView view, String newText, ScoreFxView sfView);
}

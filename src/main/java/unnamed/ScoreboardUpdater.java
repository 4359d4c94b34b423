/*
 * Updates the emulator HUD from two strings, one per player, with kind choosing the meaning. Kind
 * 0 treats them as comma lists and sets each player's flag and rank images. Kind 1 writes them
 * straight into the score views. Any other kind counts 'O' marks as sets won and shows the mark
 * rows. All views come from static fields on Main, and since they are Android views, the runnable
 * must run on the UI thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

import java.util.Set;

public final class ScoreboardUpdater implements Runnable {
    public final int kind;
    public final String leftMarks;
    public final String rightMarks;

    public ScoreboardUpdater(int i, String str, String str2) {
        this.kind = i;
        this.leftMarks = str;
        this.rightMarks = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = this.rightMarks;
        String str2 = this.leftMarks;
        switch (i) {
            case 0:
                Main main = Main.currentActivity;
                if (main != null) {
                    ImageView imageView = Main.p1FlagView;
                    ImageView imageView2 = Main.p1RankView;
                    ImageView imageView3 = Main.p2FlagView;
                    ImageView imageView4 = Main.p2RankView;
                    // A limit of -1 keeps trailing empty fields, so "US," splits into two entries
                    // and the second player gets an empty string rather than null.
                    String[] strArrSplit = (str2 == null || str2.isEmpty()) ? new String[0] : str2.split(",", -1);
                    String[] strArrSplit2 = (str == null || str.isEmpty()) ? new String[0] : str.split(",", -1);
                    ChallengeController challengeController = new ChallengeController(main, 14);
                    String str3 = SDLJni.rom;
                    Set<String> stringSet = ((SharedPreferences) challengeController.preferences).getStringSet("ranked_rooms", null);
                    // Ranks are shown only when SDLJni.rom is in the ranked_rooms string set; a
                    // missing set or a null rom counts as unranked.
                    boolean z = stringSet != null && str3 != null && stringSet.contains(str3);
                    // Index 0 of each list feeds player 1's views and index 1 feeds player 2's; a
                    // list too short for that index passes null.
                    FlagImageLoader.setFlagAndRank(main, strArrSplit.length > 0 ? strArrSplit[0].trim() : null, strArrSplit2.length > 0 ? strArrSplit2[0].trim() : null, imageView, imageView2, z);
                    FlagImageLoader.setFlagAndRank(main, 1 < strArrSplit.length ? strArrSplit[1].trim() : null, 1 < strArrSplit2.length ? strArrSplit2[1].trim() : null, imageView3, imageView4, z);
                    Main.updateHudVisibility();
                    return;
                }
                return;
            case 1:
                Main.resetSetPips();
                ScoreAnimationRegistry.resetAfterAnimation(Main.scoreP1View);
                ScoreAnimationRegistry.resetAfterAnimation(Main.scoreP2View);
                // Here the strings are shown unchanged, so kind 1 expects them to be ready-made
                // score text.
                Main.scoreP1View.setText(str2);
                Main.scoreP2View.setText(str);
                Main.updateVsLabel();
                return;
            default:
                ScoreAnimationRegistry.resetAfterAnimation(Main.scoreP1View);
                ScoreAnimationRegistry.resetAfterAnimation(Main.scoreP2View);
                TextView textView = Main.scoreP1View;
                // Sets won is the count of 'O' characters, so "OXO" shows 2; both strings must be
                // non-null in this branch, unlike kind 0.
                int length = 0;
                for (int i2 = 0; i2 < str2.length(); i2++) {
                    if (str2.charAt(i2) == 'O') {
                        length++;
                    }
                }
                textView.setText(String.valueOf(length));
                TextView textView2 = Main.scoreP2View;
                int length2 = 0;
                for (int i3 = 0; i3 < str.length(); i3++) {
                    if (str.charAt(i3) == 'O') {
                        length2++;
                    }
                }
                textView2.setText(String.valueOf(length2));
                // The separator label switches to "SETS" and both mark rows are made visible, so
                // this branch also changes the layout, not just the numbers.
                Main.scoreSepView.setText("SETS");
                Main.setsP1View.setMarks(str2);
                Main.setsP2View.setMarks(str);
                Main.setsP1View.setVisibility(View.VISIBLE);
                Main.setsP2View.setVisibility(View.VISIBLE);
                return;
        }
    }
}

/*
 * Two static helpers: one shows a sanitized username on a TextView or hides the label, and the
 * other builds the app-private path of a background image chosen by orientation and, when given,
 * by a sanitized key.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.quaterel.app.tabs.usersTab.User;

import java.io.File;

/** Username labels and the files of the chosen emulator backgrounds. */
public final class CoroutineUtils {

    public static void bindUsername(TextView textView, User user) {
        if (textView == null) {
            return;
        }
        String str;
        if (user == null) {
            str = null;
        } else {
            str = TextSanitizer.sanitize(user.getUsername());
        }
        textView.setText(str == null ? "" : str);
        // 8 is View.GONE and 0 is View.VISIBLE, so a null user or a null sanitizer result hides
        // the label, while an empty string still shows it.
        textView.setVisibility(str == null ? 8 : 0);
    }

    public static File getSelectedBackgroundFile(Context context, int i, String str) {
        // Any value other than 1 picks portrait; for example, i=1 with str "a b" gives
        // selected_bg_g_a_b_landscape.png.
        String strValueOf = String.valueOf(i == 1 ? "landscape" : "portrait") + ".png";
        String fileName;
        if (str != null && !str.isEmpty()) {
            // Replace everything except letters, digits and '-' with '_'.
            StringBuilder sanitized = new StringBuilder(str.length());
            for (int i2 = 0; i2 < str.length(); i2++) {
                char charAt = str.charAt(i2);
                if (!Character.isLetterOrDigit(charAt) && charAt != '-') {
                    charAt = '_';
                }
                sanitized.append(charAt);
            }
            fileName = "selected_bg_g_" + sanitized + "_" + strValueOf;
        } else {
            fileName = "selected_bg_".concat(strValueOf);
        }
        return new File(context.getFilesDir(), fileName);
    }
}

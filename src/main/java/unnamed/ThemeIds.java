package unnamed;

import com.quaterel.app.R;

public abstract class ThemeIds {
    public static final int AppTheme_Premium_Legacy = R.style.AppTheme_Premium_Legacy;
    /** The theme the app's screens use. */
    public static int themeId = AppTheme_Premium_Legacy;
}

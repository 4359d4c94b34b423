package unnamed;

import com.quaterel.emulator.activity.Main;

/** The emulator's macro mapping: its screen, the settings it writes and what runs once a key is mapped. */
public class UploadRequest {
    public Object activity;
    public Object prefs;
    public Object onDone;

    public UploadRequest(Object activity, Object prefs, Object onDone) {
        this.activity = activity;
        this.prefs = prefs;
        this.onDone = onDone;
    }

    /** "AB" gives "A+B". */
    public static String getDisplayName(String type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < type.length(); i++) {
            if (i > 0) sb.append('+');
            sb.append(type.charAt(i));
        }
        return sb.toString();
    }

    /** The row text of a macro that no key is mapped to yet. */
    public static String getMacroLabel(String type) {
        return getDisplayName(type) + ": not mapped";
    }

    public int getMacroDrawableId(String macroName) {
        Main main = (Main) this.activity;
        return main.getResources().getIdentifier("macro_" + macroName.toLowerCase(), "drawable", main.getPackageName());
    }
}

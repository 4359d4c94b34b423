package unnamed;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Six-face-button gamepads (A B C over X Y Z): the default shoulder keys of the 5th and 6th
 * buttons sit on Z and C there (padRemap), and a Z or C press that matches no binding is retried
 * as the shoulder key (keyRemap).
 */
public final class GamepadRemap {
    public static final Map<Integer, Integer> padRemap = new HashMap<>();
    public static final Map<Integer, Integer> keyRemap = new HashMap<>();

    static {
        padRemap.put(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_Z);
        padRemap.put(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_C);
        for (Map.Entry<Integer, Integer> e : padRemap.entrySet()) keyRemap.put(e.getValue(), e.getKey());
    }
}

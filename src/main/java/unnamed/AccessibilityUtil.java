package unnamed;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

/** The auto-state: the state saved when the emulator is left, loaded when the game starts again. */
public class AccessibilityUtil {
    /** One per game, CRC and AES mode, ending in ".auto". */
    public static String autoStateFileName(long crc, String rom, boolean aes) {
        return rom + "_" + Long.toHexString(crc) + (aes ? "_aes" : "") + ".auto";
    }

    public static void loadAutoState(long crc, String rom, boolean aes) {
        SDLJni.loadStateNamed(autoStateFileName(crc, rom, aes));
        Main.resumeEmulator();
    }
}

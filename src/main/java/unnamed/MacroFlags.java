package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The macros a pad offers: "MACRO_" and the buttons it presses (A is the first button), with their button mask. */
public interface MacroFlags {
    Map<String, Integer> macroFlags = MacroMasks.build("AB", "AC", "AD", "BC", "BD", "BE", "CD", "CF", "DE",
            "ABC", "ABD", "BCD", "DEF", "ABCD");

    final class MacroMasks {
        /** The mask bits of buttons A to F, as PadInputHandler sets them. */
        static final int[] BITS = {0x1000, 0x2000, 0x4000, 0x8000, 0x400, 0x800};

        static Map<String, Integer> build(String... names) {
            Map<String, Integer> flags = new HashMap<>();
            for (String name : names) {
                int mask = 0;
                for (int i = 0; i < name.length(); i++) mask |= BITS[name.charAt(i) - 'A'];
                flags.put("MACRO_" + name, mask);
            }
            return flags;
        }
    }
}

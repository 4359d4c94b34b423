package unnamed;

import java.util.List;

/** String building used across the app. */
public final class Strings {
    private Strings() {
    }

    public static String concat(Object... parts) {
        return concatToBuilder(parts).toString();
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** "Grid " and 8 give "Grid 8". */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String appendWithSuffix(String value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    /** The n-th element from the end: 1 is the last one. */
    public static Object getFromEnd(List list, int n) {
        return list.get(list.size() - n);
    }

    /** The matchmaking states run from 1 (idle); screens switch on them from 0: 2, searching, gives 1. */
    public static int stateIndex(int state) {
        return state - 1;
    }

    /** The n modes of a setting stored as 0..n-1 (the screen sizes, say). */
    public static int[] modes(int n) {
        int[] modes = new int[n];
        for (int i = 0; i < n; i++) modes[i] = i;
        return modes;
    }

    public static int ordinal(int mode) {
        return mode;
    }
}

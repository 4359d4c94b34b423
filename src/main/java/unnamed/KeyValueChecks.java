package unnamed;

/** The version a romset is stored under in "romset_versions", from its catalog entry. */
public final class KeyValueChecks {
    private KeyValueChecks() {
    }

    /** "name@year" for a catalog game; null when there is none. */
    public static String normalizeVersion(RomInfo rom) {
        if (rom == null || rom.name == null) return null;
        return rom.name + "@" + (rom.year == null ? "" : rom.year.trim());
    }
}

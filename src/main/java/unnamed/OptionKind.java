package unnamed;

/** What a row of the emulator's options sheet (OptionEntry) tells its handler when its value changes. */
public interface OptionKind {
    void onToggled(boolean on);

    void onScoreAnimChanged(int index);
}

package unnamed;

/** A zip of the move lists' manifest: its name (the game, or "assets" for the shared pictures), its hash and its folder. */
public final class MoveListEntry {
    public final String character;
    public final String hash;
    public final String folder;

    public MoveListEntry(String character, String hash, String folder) {
        this.character = character;
        this.hash = hash;
        this.folder = folder;
    }
}

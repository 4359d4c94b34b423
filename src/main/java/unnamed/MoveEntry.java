package unnamed;

/** One move of a move list: its name, its notation and how deep it is nested under the move before it. */
public final class MoveEntry {
    public final int depth;
    public final String name;
    public final String notation;

    public MoveEntry(int depth, String name, String notation) {
        this.depth = depth;
        this.name = name;
        this.notation = notation;
    }
}

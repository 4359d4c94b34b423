package unnamed;

/** Marks the listener the HUD editor is given while items are dragged; its target records undo history. */
public interface HudDragListener {
}

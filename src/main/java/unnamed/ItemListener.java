package unnamed;

/** Receives a new size picked for the move-list pin. */
public interface ItemListener {
    void onScaleChanged(int size);
}

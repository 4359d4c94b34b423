package unnamed;

/** Receives the link a shared save state's names are checked against (null when none). */
public interface StateLinkListener {
    void openLinks(String link);
}

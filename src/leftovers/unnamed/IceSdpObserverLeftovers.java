package unnamed;

import android.text.TextUtils;

/** The library leftovers (IceListener, MessageActionCallback) that stood in IceSdpObserver beside its app role; kept out of the build. */
final class IceSdpObserverLeftovers implements IceListener, MessageActionCallback {
    public final String label;

    public IceSdpObserverLeftovers(String str) {
        this.label = str;
    }

    @Override
    public void onActionSelected(DbConnection dbConnection) {
    }

    @Override
    public String getKey() {
        return this.label;
    }

    @Override
    public Object self() {
        return this;
    }

    /**
     * Returns true when the slice differs from the label. On a match it keeps the low two flag
     * bits, sets bit 4 and clears the rest: 11 becomes (11 & 3) | 4 = 7.
     */
    @Override
    public boolean matches(CharSequence charSequence, int i, int i2, TrieNode trieNode) {
        if (!TextUtils.equals(charSequence.subSequence(i, i2), this.label)) {
            return true;
        }
        trieNode.flags = (trieNode.flags & 3) | 4;
        return false;
    }
}

package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * The label serves as log tag, lookup key and match text.
 */
public final class IceSdpObserver implements IceListener, SdpObserver, MessageActionCallback {
    public final int kind;
    public final String label;

    public IceSdpObserver(String str, int i) {
        this.kind = i;
        this.label = str;
    }

    @Override
    public void onActionSelected(DbConnection dbConnection) {
    }

    @Override // org.webrtc.SdpObserver
    public void onCreateFailure(String str) {
        // SDP failures are only logged; both success callbacks do nothing.
        Log.e("IceProxy", ">>> SDP[" + this.label + "] onCreateFailure: " + str);
    }

    @Override // org.webrtc.SdpObserver
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public String getKey() {
        return this.label;
    }

    @Override
    public Object self() {
        return this;
    }

    @Override // org.webrtc.SdpObserver
    public void onSetFailure(String str) {
        Log.e("IceProxy", ">>> SDP[" + this.label + "] onSetFailure: " + str);
    }

    @Override // org.webrtc.SdpObserver
    public void onSetSuccess() {
    }

    @Override
    public String toString() {
        // Only kind 0 prints as its label.
        switch (this.kind) {
            case 0:
                return this.label;
            default:
                return super.toString();
        }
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

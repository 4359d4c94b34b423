/*
 * SDP callback that logs create and set failures under the "IceProxy" tag, with its label in the
 * message, and ignores successes.
 */
package unnamed;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * The label serves as the log tag.
 */
public final class IceSdpObserver implements SdpObserver {
    /**
     * Affects only toString: kind 0 returns the label, and any other kind returns the default
     * object text.
     */
    public final int kind;
    public final String label;

    public IceSdpObserver(String str, int i) {
        this.kind = i;
        this.label = str;
    }

    @Override // org.webrtc.SdpObserver
    public void onCreateFailure(String str) {
        // The message reads ">>> SDP[label] onCreateFailure: reason".
        Log.e("IceProxy", ">>> SDP[" + this.label + "] onCreateFailure: " + str);
    }

    @Override // org.webrtc.SdpObserver
    public void onCreateSuccess(SessionDescription sessionDescription) {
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
        switch (this.kind) {
            case 0:
                return this.label;
            default:
                return super.toString();
        }
    }
}

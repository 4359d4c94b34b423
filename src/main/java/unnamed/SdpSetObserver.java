/*
 * Relays the outcome of setting a remote SDP for one slot of an EmulatorSession; create callbacks
 * do nothing for either kind.
 */
package unnamed;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/*
 * Observes setting a remote description for one index of the owner session;
 * on success it marks the index and notifies the owner.
 */
public final class SdpSetObserver implements SdpObserver
{
    public final EmulatorSession owner;
    public final int index;
    public final int kind; // 0 = offer-setRemote, otherwise answer-setRemote

    public SdpSetObserver(EmulatorSession owner, int index, int key) {
        this.kind = key;
        this.owner = owner;
        this.index = index;
    }

    @Override public final void onCreateSuccess(SessionDescription sd) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override public final void onCreateFailure(String err) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override public final void onSetSuccess() {
        switch (kind) {
            case 0: {
                // Both kinds take the same path. The flag is set before the owner is notified, so
                // onRemoteDescriptionSet already sees it true. An index outside
                // remoteDescriptionSet throws ArrayIndexOutOfBoundsException.
                owner.remoteDescriptionSet[index] = true;
                EmulatorSession.onRemoteDescriptionSet(owner, index);
                break;
            }
            default: {
                owner.remoteDescriptionSet[index] = true;
                EmulatorSession.onRemoteDescriptionSet(owner, index);
                break;
            }
        }
    }

    @Override public final void onSetFailure(String err) {
        switch (kind) {
            case 0: {
                // Failures are only logged, with the kind named in the label; the flag stays unset
                // and the owner is not notified.
                Log.e("IceProxy", ">>> SDP[offer-setRemote] onSetFailure: " + err);
                break;
            }
            default: {
                Log.e("IceProxy", ">>> SDP[answer-setRemote] onSetFailure: " + err);
                break;
            }
        }
    }

    private void applyOffer(SessionDescription answer) { }
    private void reportOfferError(String cause) { }
    private void applyAnswer(SessionDescription answer) { }
    private void reportAnswerError(String cause) { }
}

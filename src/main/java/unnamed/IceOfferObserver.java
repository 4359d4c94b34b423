/*
 * Receives the result of a WebRTC offer creation, installs the offer as the local description and
 * sends it toward the peer side given at construction. The offer goes out as an "ice-offer" event
 * on the owning session's socket with targetSide, sdp and type. Failures to create or emit the
 * offer are only logged.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class IceOfferObserver implements SdpObserver {
    public final EmulatorSession owner;
    public final PeerConnection peerConnection;
    public final int targetSide;

    public IceOfferObserver(final EmulatorSession owner, final PeerConnection peerConnection, final int targetSide) {
        this.owner = owner;
        this.peerConnection = peerConnection;
        this.targetSide = targetSide;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        SessionDescription.Type sdpType = sessionDescription.type;
        // Both calls discard their results. getClass() throws NullPointerException when the SDP
        // text is null, before the local description is set.
        Objects.toString(sdpType);
        sessionDescription.description.getClass();
        final IceSdpObserver iceSdpObserver = new IceSdpObserver("offer-setLocal", 2);
        // A separate IceSdpObserver receives the outcome of setting the local description, not
        // this object's set callbacks.
        peerConnection.setLocalDescription(iceSdpObserver, sessionDescription);
        try {
            JSONObject offer = new JSONObject();
            // Which peer side the offer targets.
            offer.put("targetSide", targetSide);

            // The SDP text lives in the public field description; type is an enum.
            offer.put("sdp", sessionDescription.description);
            offer.put("type", sessionDescription.type.canonicalForm());

            owner.socket.emit("ice-offer", offer);
        } catch (final Exception iceOfferException) {
            Log.e("IceProxy", ">>> EMIT ice-offer FAILED: " + iceOfferException.getMessage(), iceOfferException);
        }
    }

    @Override
    public void onCreateFailure(final String str) {
        Log.e("IceProxy", ">>> createOffer FAILED: " + str);
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onSetFailure(final String str) {
    }
}

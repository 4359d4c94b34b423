/*
 * Parses incoming offer, answer and ICE candidate messages and hands them to the matching
 * EmulatorSession handler. Each call to accept reads the first element of an Object[] argument as
 * JSON text. The kind fixed at construction picks the handler. Any parsing or handler failure is
 * caught and logged with a label for that kind, so accept does not throw.
 */
package unnamed;

import android.util.Log;

import com.quaterel.app.ChatApplication;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

/**
 * Processa offers, answers e ICE candidates recebidos como JSON
 * e os repassa para EmulatorSession.handle*().
 */
public final class IceMessageConsumer implements Consumer {
    /**
     * 0 routes to handleOffer and 1 to handleAnswer; any other value, negatives included, is
     * treated as a candidate.
     */
    public final int kind;
    public final EmulatorSession session;

    public IceMessageConsumer(EmulatorSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void accept(Object args) {
        ChatSessionState cs = ChatApplication.romLibrary;
        try {
            JSONObject json;
            int side;
            String str, mid;
            switch (kind) {
                case 0: // offer
                    // A non-array argument, an empty array or a missing required key all throw and
                    // end up in the catch below.
                    json = new JSONObject(((Object[]) args)[0].toString());
                    session.handleOffer(json.getInt("fromSide"), json.getString("sdp"), json.getString("type"));
                    break;
                case 1: // answer
                    json = new JSONObject(((Object[]) args)[0].toString());
                    session.handleAnswer(json.getInt("fromSide"), json.getString("sdp"), json.getString("type"));
                    break;
                default: // candidate
                    json = new JSONObject(((Object[]) args)[0].toString());
                    side = json.getInt("fromSide");
                    // The candidate fields are optional, unlike fromSide. A missing candidate
                    // becomes "", a missing sdpMid becomes "0" and a missing sdpMLineIndex becomes
                    // 0.
                    str = json.optString("candidate", "");
                    mid = json.optString("sdpMid", "0");
                    session.handleCandidate(side, json.optInt("sdpMLineIndex", 0), str, mid);
                    break;
            }
        } catch (Exception e) {
            // The message is only logged; e.getMessage() may be null, in which case "null" is
            // printed.
            Log.e("QUATEREL - ChatApplication", ((this.kind == 0) ? "ice-offer" : (this.kind == 1) ? "ice-answer" : "ice-candidate") + " error: " + e.getMessage());
        }
    }
}

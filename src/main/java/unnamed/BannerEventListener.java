package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

/**
 * The pending-challenge banner's bus events: 0 a challenge sent (user id, name), 1 a multi-party
 * update, 2 and 3 a challenge declined or canceled (that user's item goes), 4 a match launching
 * and 5 a disconnect (every item goes).
 */
public final class BannerEventListener implements Consumer {
    public final PendingChallengeBanner banner;
    public final int kind;

    public BannerEventListener(PendingChallengeBanner banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) throws Throwable {
        Object[] args = value instanceof Object[] ? (Object[]) value : new Object[]{value};
        switch (kind) {
            case 0:
                banner.host.runOnUiThread(new DispatchRunnable(banner, args[0], args.length > 1 ? args[1] : args[0], 19));
                return;
            case 1: {
                JSONObject data = args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject(args[0].toString());
                banner.host.runOnUiThread(() -> banner.updateMultiParty(data));
                return;
            }
            case 2:
                // challenge-declined(match id, who declined: id, name): the strip keys by the id, or by the name in a DM.
                for (int i = 1; i < args.length; i++) {
                    String user = String.valueOf(args[i]);
                    banner.host.runOnUiThread(() -> banner.removeChallenge(user));
                }
                return;
            case 3: {
                String user = args.length > 0 && args[0] != null ? args[0].toString() : null;
                if (user != null) banner.host.runOnUiThread(() -> banner.removeChallenge(user));
                return;
            }
            default:
                banner.host.runOnUiThread(() -> {
                    banner.clearPendingChallenges();
                    banner.reset();
                });
        }
    }
}

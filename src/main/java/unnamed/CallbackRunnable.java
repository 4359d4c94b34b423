/*
 * Runs a deferred update on a PendingChallengeBanner. With a non-null message it removes that one
 * challenge, and with a null message it clears all pending challenges. The mode field picks a
 * switch branch, but both branches do the same work.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

  public final int mode;

  public final PendingChallengeBanner callback;

  public final String message;

  public CallbackRunnable(PendingChallengeBanner controller, String arg, int mode) {
    this.mode = mode;
    this.callback = controller;
    this.message = arg;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    String arg = this.message;
    PendingChallengeBanner controller = this.callback;
    switch (mode) {
      case 0:
        if (arg != null) {
          controller.removeChallenge(arg);
        } else {
          controller.clearPendingChallenges();
        }
        break;
      default:
        if (arg != null) {
          controller.removeChallenge(arg);
        } else {
          controller.clearPendingChallenges();
        }
        break;
    }
  }
}

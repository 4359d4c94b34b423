/*
 * Runnable whose kind picks one deferred action. Kinds 6 and 7 switch to fullscreen when the
 * action bar is showing, then send a value for pad 0 to the native layer. Kind 5 stops the
 * emulator, kind 1 shows an ad if one is available, and other kinds do nothing.
 */
package unnamed;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

public final class DeferredTask implements Runnable {
    public final int kind;

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    private final void doNothing() {
    }

    public final void run() {
        switch (this.kind) {
            default: {
                return;
            }
            case 7: {
                if (Main.actionBarHandle.isShowing()) {
                    Main.enterFullscreen();
                }
                SDLJni.setPadData(0, 262144L);
                return;
            }
            case 6: {
                if (Main.actionBarHandle.isShowing()) {
                    Main.enterFullscreen();
                }
                SDLJni.setPadData(0, 131072L);
                return;
            }
            case 5: {
                Main.stopEmulator();
                return;
            }
            case 1: {
                AdsManager.showAdIfAvailable();
                return;
            }
        }
    }

    /**
     * The owner argument is ignored; only kind is kept.
     */
    public DeferredTask(Object owner, int kind) {
        this.kind = kind;
    }
}

/*
 * Stand-in for SDL's Java activity (SDL's Java classes are not served by any registry). It loads the
 * native core, holds the surface the emulator draws on and, once the activity is resumed (as SDL
 * starts it when its surface is ready), runs the core's main on its own thread;
 * what the emulator screen adds (Main) runs on top of it.
 */
package com.quaterel.emulator.sdl2;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SDLActivity extends AppCompatActivity {
    public static View mSurface;
    public static Thread mSDLThread;
    /** Set when a native library fails to load; the screen then only reports the error. */
    public static boolean mBrokenLibraries;

    /** The native libraries the activity loads, in order. */
    public String[] getLibraries() {
        return new String[]{"emu"};
    }

    /** The arguments the native main receives. */
    public String[] getArguments() {
        return new String[0];
    }

    /** Asks for the orientation that fits a w x h picture. */
    public void setOrientationBis(int w, int h, boolean resizable, String hint) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            for (String library : getLibraries()) {
                System.loadLibrary(library);
            }
        } catch (UnsatisfiedLinkError e) {
            mBrokenLibraries = true;
        }
        mSurface = new SurfaceView(this);
    }

    private boolean started;

    @Override
    protected void onResume() {
        super.onResume();
        if (started) return;
        started = true;
        String[] arguments = getArguments();
        mSDLThread = new Thread(() -> SDLJni.nativeInitWithArgs(arguments), "SDLThread");
        mSDLThread.start();
    }
}

/*
 * A FrameLayout that opens an EmuPreferences for its context in every constructor, so subclasses
 * and callers can read settings from the moment the view exists.
 */
package com.quaterel.emulator.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quaterel.emulator.utility.EmuPreferences;

public class Effect extends FrameLayout {

    /**
     * Created once per instance from the constructor's context and never replaced.
     */
    public final EmuPreferences prefs;

    public Effect(Context context) {
        super(context);
        prefs = new EmuPreferences(context);
    }

    public Effect(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = new EmuPreferences(context);
    }

    public Effect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prefs = new EmuPreferences(context);
    }
}

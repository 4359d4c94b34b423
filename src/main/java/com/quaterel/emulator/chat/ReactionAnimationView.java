/*
 * A FrameLayout whose three standard constructors each turn off clicking and focus, so the view
 * itself neither consumes taps nor takes input focus. The random source and atomic counter are
 * public for outside code; nothing in this class reads them.
 */
package com.quaterel.emulator.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class ReactionAnimationView extends FrameLayout {
    public final Random random = new Random();
    public final AtomicInteger counter = new AtomicInteger(0);
    public static final int defaultValue = 0x0;

    public ReactionAnimationView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    public ReactionAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }

    public ReactionAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(false);
        setFocusable(false);
    }

}

package com.quaterel.emulator.utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/** The emulator's loading messages, shown over the game until it runs, and its long toasts. */
public class UtilityMessage {
    public final Activity activity;
    public TextView messageView;

    public UtilityMessage(Activity activity) {
        this.activity = activity;
    }

    /** The core calls from its own thread: the view is changed on the UI thread. */
    public void show(String message) {
        activity.runOnUiThread(() -> showNow(message));
    }

    private void showNow(String message) {
        if (messageView == null) {
            messageView = new TextView(activity);
            messageView.setTextColor(Color.WHITE);
            messageView.setBackgroundColor(0xCC000000);
            messageView.setPadding(24, 12, 24, 12);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(messageView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        messageView.bringToFront();
    }

    /** A message with the frame the core has reached. */
    public void show(String message, int kind, int frame) {
        show(frame > 0 ? message + " (" + frame + ")" : message);
    }

    public void hide() {
        activity.runOnUiThread(() -> {
            if (messageView != null) messageView.setVisibility(View.GONE);
        });
    }

    public void Dispose() {
        activity.runOnUiThread(() -> {
            if (messageView != null && messageView.getParent() != null) ((ViewGroup) messageView.getParent()).removeView(messageView);
            messageView = null;
        });
    }

    public void showToastMessageLong(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}

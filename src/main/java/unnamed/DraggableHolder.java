/*
 * Chronometer overlay driven by a main-looper handler. elapsed holds time from earlier runs and
 * startTime marks the current run, so the shown time is their sum while running. A single tick
 * runnable re-posts itself every 100 ms while running. show must run before the other calls update
 * anything, because they do nothing or throw while view is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;

import java.util.Locale;

/**
 * The HUD chronometer over the game: play/pause, stop, and auto (a key press of player 1 starts it
 * again from zero). It is dragged by its handle.
 */
public final class DraggableHolder implements View.OnClickListener {
    public final Main activity;
    public final EmuPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance lets removeCallbacks find and cancel the posted tick.
     */
    public final Runnable tickRunnable = this::tick;
    public View view;
    public boolean running;
    public boolean paused;
    public boolean auto;
    public long startTime;
    public long elapsed;

    public DraggableHolder(Main activity, EmuPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    public final void show(boolean visible) {
        // The overlay is inflated once; show(false) and repeated calls do nothing.
        if (!visible || view != null) return;
        view = LayoutInflater.from(activity).inflate(LayoutIds.overlay_chronometer, Main.emulatorLayout, false);
        Main.emulatorLayout.addView(view);
        view.findViewById(ViewIds.chrono_btn_play).setOnClickListener(this);
        view.findViewById(ViewIds.chrono_btn_stop).setOnClickListener(this);
        view.findViewById(ViewIds.chrono_btn_auto).setOnClickListener(this);
        view.findViewById(ViewIds.chrono_drag_handle).setOnTouchListener(new DragTouchListener(this, 0));
        showTime();
    }

    @Override
    public final void onClick(View button) {
        int id = button.getId();
        if (id == ViewIds.chrono_btn_play) {
            // pause runs while running is still true, folding the current run into elapsed before
            // the flag drops.
            if (running) {
                pause();
                running = false;
            } else {
                // running is set before resume so the first tick re-posts itself.
                running = true;
                resume();
            }
        } else if (id == ViewIds.chrono_btn_stop) {
            // Stop cancels ticks and zeroes everything, so the display reads 00:00.0.
            handler.removeCallbacks(tickRunnable);
            running = false;
            paused = false;
            elapsed = 0;
        } else {
            auto = !auto;
            // The auto button is fully opaque when on and half transparent when off.
            button.setAlpha(auto ? 1f : 0.5f);
        }
        ((ImageView) view.findViewById(ViewIds.chrono_btn_play)).setImageResource(running ? DrawableIds.ic_chrono_pause : DrawableIds.ic_chrono_play);
        showTime();
    }

    public final void pause() {
        elapsed += SystemClock.elapsedRealtime() - startTime;
        handler.removeCallbacks(tickRunnable);
    }

    public final void resume() {
        startTime = SystemClock.elapsedRealtime();
        // Removing before posting keeps a single tick chain even if resume runs twice.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    /** In auto mode the count starts again from zero. */
    public final void reset() {
        if (!auto || view == null) return;
        elapsed = 0;
        running = true;
        paused = false;
        resume();
    }

    public final void tick() {
        showTime();
        // The 100 ms period matches the tenths digit shown.
        if (running && !paused) handler.postDelayed(tickRunnable, 100L);
    }

    public final void showTime() {
        if (view == null) return;
        // For example, 83456 ms gives 83456/60000 = 1, 83456/1000 % 60 = 23 and 83456/100 % 10 =
        // 4, so "01:23.4" is shown; minutes above 99 print wider.
        long ms = elapsed + (running && !paused ? SystemClock.elapsedRealtime() - startTime : 0);
        ((TextView) view.findViewById(ViewIds.chrono_time)).setText(
                String.format(Locale.ROOT, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10));
    }
}

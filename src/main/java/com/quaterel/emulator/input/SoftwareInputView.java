/*
 * Rebuilds the button list from the current view size on every touch and draw, so nothing is
 * cached between layouts. onTouchEvent ORs together the bits of every button under a pointer that
 * is still down. When the result changes, it sends that mask as pad 0 through SDLJni, vibrates if
 * any bit became newly set, and redraws. Macro buttons come from buttonLayout.shown, which is
 * filled from the saved choices for the current ROM and written back when toggled. Their bits are
 * looked up in MacroFlags.
 */
package com.quaterel.emulator.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.MacroFlags;
import unnamed.VibrationHelper;

/**
 * The on-screen pad: a D-pad on the left, the game's buttons (padType of them) on the right, start
 * and coin at the top, and the macro buttons chosen for the game. Touches become player 1's button
 * mask, the same bits as the hardware pads send.
 */
public class SoftwareInputView extends View {
    /** The grid steps of the HUD editor, in dp. */
    public static final int[] GRID_STEPS = {4, 8, 12, 16, 24, 32};
    /**
     * LETTERS and BUTTON_BITS are indexed together: button i gets letter i and bit i.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F"};
    private static final int[] BUTTON_BITS = {0x1000, 0x2000, 0x4000, 0x8000, 0x400, 0x800};

    public final String packageName;
    public final int padType;
    public final boolean vibration;
    public final boolean smoothStick;
    public final ButtonLayout buttonLayout = new ButtonLayout();
    public int vibrationStrength;
    public int chatBadge;
    /**
     * The mask last sent to the native side; onDraw highlights buttons from it.
     */
    public int mask;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final VibrationHelper haptics;

    public SoftwareInputView(Display display, String packageName, ViewGroup layout, int padType, boolean vibration, boolean smoothStick) {
        super(layout.getContext());
        this.packageName = packageName;
        this.padType = padType;
        this.vibration = vibration;
        this.smoothStick = smoothStick;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(true);
        haptics = new VibrationHelper(layout.getContext());
        paint.setTextAlign(Paint.Align.CENTER);
        // Only macros saved for the current ROM start visible. Each is stored under a MACRO_ key,
        // and buttons() strips that prefix again for the label.
        if (SDLJni.rom != null && Main.prefs != null) {
            for (String macro : Main.prefs.hasSoftMacroCustomInputs(SDLJni.rom)) buttonLayout.shown.put("MACRO_" + macro, Boolean.TRUE);
        }
    }

    public void setVibrationStrength(int strength) {
        vibrationStrength = strength;
    }

    /** The unread chat count shown on the pad; 0 hides it. */
    public void setChatBadge(int count) {
        chatBadge = count;
        invalidate();
    }

    /** The pad's buttons, with their places on a w x h view. */
    public ArrayList<Button> buttons(int w, int h) {
        ArrayList<Button> list = new ArrayList<>();
        // Every size derives from r, a twelfth of the shorter side: on a 1200 x 600 view r is 50,
        // so the D-pad centre is at (150, 450).
        float r = Math.min(w, h) / 12f;
        float cx = r * 3;
        float cy = h - r * 3;
        // The four directions sit 1.5 r from the centre, with bits 0x1 up, 0x10 down, 0x4 left and
        // 0x40 right.
        list.add(new Button("\u25B2", 0x1, cx, cy - r * 1.5f, r));
        list.add(new Button("\u25BC", 0x10, cx, cy + r * 1.5f, r));
        list.add(new Button("\u25C0", 0x4, cx - r * 1.5f, cy, r));
        list.add(new Button("\u25B6", 0x40, cx + r * 1.5f, cy, r));
        // padType is clamped to 1 to 6 so indexing LETTERS and BUTTON_BITS stays in range.
        int count = Math.max(1, Math.min(padType, 6));
        for (int i = 0; i < count; i++) {
            // Buttons fill two rows of three from the right edge, 2.2 r apart. Indices 0 to 2 sit
            // 3.7 r above the bottom and indices 3 to 5 sit 1.5 r above it, because i / 3 is
            // integer division.
            float bx = w - r * (1.5f + 2.2f * (i % 3));
            float by = h - r * (1.5f + 2.2f * (1 - i / 3));
            list.add(new Button(LETTERS[i], BUTTON_BITS[i], bx, by, r));
        }
        list.add(new Button("COIN", 0x200, w / 2f - r * 1.5f, r, r * 0.7f));
        list.add(new Button("START", 0x100, w / 2f + r * 1.5f, r, r * 0.7f));
        int m = 0;
        for (Map.Entry<String, Boolean> e : buttonLayout.shown.entrySet()) {
            Integer bits = MacroFlags.macroFlags.get(e.getKey());
            // Hidden entries and keys with no MacroFlags entry are skipped. m counts only placed
            // macros, so they pack leftward from the right edge in a row 6.2 r above the bottom.
            if (!e.getValue() || bits == null) continue;
            list.add(new Button(e.getKey().substring(6), bits, w - r * (1.5f + 2.2f * m++), h - r * 6.2f, r * 0.8f));
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Buttons are recomputed from the current size, so hit areas match what onDraw draws.
        ArrayList<Button> buttons = buttons(getWidth(), getHeight());
        int newMask = 0;
        int action = event.getActionMasked();
        for (int p = 0; p < event.getPointerCount(); p++) {
            // An UP or POINTER_UP event still reports the lifting pointer, so that pointer is
            // skipped. CANCEL skips every pointer, which gives an empty mask and releases
            // everything.
            boolean lifted = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) && p == event.getActionIndex();
            if (lifted || action == MotionEvent.ACTION_CANCEL) continue;
            for (Button b : buttons) {
                // Overlapping buttons and several fingers all add their bits into one mask.
                if (b.contains(event.getX(p), event.getY(p))) newMask |= b.bits;
            }
        }
        if (newMask != mask) {
            // Vibration fires only when a bit is newly set, not on release.
            if ((newMask & ~mask) != 0) vibrate();
            mask = newMask;
            SDLJni.setPadData(0, mask);
            invalidate();
        }
        return true;
    }

    /** A button pressed: a short vibration, as strong as the setting (0 to 100) says. */
    private void vibrate() {
        if (!vibration || vibrationStrength <= 0) return;
        haptics.strength = vibrationStrength;
        // Strength maps to an index by dividing by 20, clamped to the table's last index: 50 gives
        // index 2.
        haptics.amplitude = VibrationHelper.AMPLITUDES[Math.min(VibrationHelper.AMPLITUDES.length - 1, vibrationStrength / 20)];
        haptics.vibrate(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Button b : buttons(getWidth(), getHeight())) {
            // A button shows as pressed only when all of its bits are in the mask, so a multi-bit
            // macro lights only when every bit it covers is down.
            paint.setColor((mask & b.bits) == b.bits ? 0xAA42A5F5 : 0x66FFFFFF);
            canvas.drawCircle(b.x, b.y, b.radius, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(b.radius * 0.6f);
            canvas.drawText(b.label, b.x, b.y + b.radius * 0.2f, paint);
        }
        if (chatBadge > 0) {
            float r = Math.min(getWidth(), getHeight()) / 30f;
            paint.setColor(0xFFE53935);
            canvas.drawCircle(getWidth() - r * 2, r * 2, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(r);
            // Counts above 99 are shown as 99.
            canvas.drawText(String.valueOf(Math.min(chatBadge, 99)), getWidth() - r * 2, r * 2.35f, paint);
        }
    }

    /** A round button: its label, the mask bits it presses, its centre and radius. */
    public static final class Button {
        public final String label;
        public final int bits;
        public final float x;
        public final float y;
        public final float radius;

        public Button(String label, int bits, float x, float y, float radius) {
            this.label = label;
            this.bits = bits;
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        public boolean contains(float px, float py) {
            // The hit area is the bounding square rather than the circle, so touches just outside
            // the drawn circle near its corners still count.
            return new RectF(x - radius, y - radius, x + radius, y + radius).contains(px, py);
        }
    }

    /** Which optional buttons (macros, "MACRO_" and their letters) the pad shows; the game's choice is kept. */
    public static final class ButtonLayout {
        public final Map<String, Boolean> shown = new LinkedHashMap<>();

        public void setButtonVisible(String key, boolean visible) {
            // The LinkedHashMap keeps insertion order, and putting an existing key keeps its
            // place, so macro positions stay stable across toggles.
            shown.put(key, visible);
            // Only MACRO_ keys are saved, per ROM, and only when a ROM and prefs exist. Other keys
            // change only this in-memory layout.
            if (key.startsWith("MACRO_") && SDLJni.rom != null && Main.prefs != null) {
                Main.prefs.setSoftMacroCustomInput(SDLJni.rom, key.substring(6), visible);
            }
        }
    }
}

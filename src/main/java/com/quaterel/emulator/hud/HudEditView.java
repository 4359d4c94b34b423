/*
 * Edit-mode overlay for moving and scaling HUD views: views registered through addItem are
 * hit-tested on touch, toggled in and out of a selection set, and dragged together with optional
 * grid snapping. Entering edit mode fills empty text views with placeholder captions and remembers
 * their visibility so that leaving edit mode can put it back; it also hides the software input
 * view. Layouts are stored per display rotation in shared preferences, either globally or as
 * per-game overrides, through saveLayout and resetPositions. History is recorded on the drag
 * listener's target before each nudge or drag begins, and selection changes are reported through a
 * Runnable listener.
 */
package com.quaterel.emulator.hud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;
import com.quaterel.emulator.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.DispatchRunnable;
import unnamed.GridEditView;
import unnamed.HudDragListener;
import unnamed.HudPosition;
import unnamed.HudViewPositioner;
import unnamed.HudViewRunnable;
import unnamed.MainActivityCallbacks;
import unnamed.MultiDispatchHandler;
import unnamed.SocialManager;

public class HudEditView extends View implements GridEditView {

    /**
     * Every view registered through addItem, in registration order; hit testing, saving, resetting
     * and snapshots walk this list.
     */
    public final ArrayList<HudViewPositioner> items = new ArrayList<>();
    /**
     * Items currently outlined; a tap toggles membership, and drags, nudges and scale changes
     * apply to all of them.
     */
    public final HashSet<HudViewPositioner> selected = new HashSet<>();
    /**
     * Center of each selected item when a drag begins; every move event offsets from these rather
     * than from the previous event, so rounding from grid snapping does not accumulate.
     */
    public final HashMap<HudViewPositioner, Point> startPositions = new HashMap<>();
    public EmuPreferences prefs;

    /**
     * Touch-down position in view pixels; the tap threshold and the drag delta are both measured
     * from it.
     */
    public int downX, downY;
    /**
     * Item under the finger at ACTION_DOWN, or null; it is set back to null when a drag starts off
     * the selection, which cancels the toggle on release.
     */
    public HudViewPositioner pressedItem;
    public boolean dragging;
    public HudDragListener dragListener;

    public Runnable selectionChangedListener;
    @Override
    public void setOnSelectionChangedListener(Runnable listener) { selectionChangedListener = listener; }

    /**
     * When true, saveLayout writes per-game keys and resetToDefaults clears only per-game keys.
     */
    public boolean perGame;
    public void setPerGame(boolean value) { perGame = value; }

    public final Paint gridPaint = new Paint();

    public boolean editMode;
    @Override
    public void setEditMode(boolean mode) {
        editMode = mode;
        setVisibility(mode ? View.VISIBLE : View.GONE);
        if (mode) {
            // Visibility saved only for views that receive placeholder captions, so the exit
            // branch restores exactly those views.
            originalVisibility.clear();
            for (HudViewPositioner item : items) {
                View view = item.view;
                String tag = item.tag;
                String[] labels = captions.get(tag);
                // Only items registered with captions get placeholders.
                if (labels == null) continue;

                ArrayList<TextView> texts = new ArrayList<>();
                collectTextViews(view, texts);
                if (texts.isEmpty()) continue;
                // Placeholder captions are only shown on views whose texts are all empty
                boolean hasText = false;
                for (TextView tv : texts) {
                    if (tv.getText() != null && tv.getText().length() > 0) { hasText = true; break; }
                }
                if (hasText) continue;

                // Visibility is recorded before being forced to VISIBLE, so a hidden empty widget
                // can be seen and grabbed while editing.
                originalVisibility.put(item, view.getVisibility());
                for (int i = 0; i < texts.size(); i++) {
                    // Captions map to text views in collection order, and extra text views get an
                    // empty string; labels {"A"} with two text views give "A" and "".
                    texts.get(i).setText(i < labels.length ? labels[i] : "");
                }
                view.setVisibility(View.VISIBLE);
            }
            // Posted rather than run directly, so it executes on a later UI-thread pass after the
            // caption changes above.
            post(new HudViewRunnable(this, 0));
        } else {
            // Only the views changed on entry are touched: their texts are blanked again and their
            // saved visibility is restored.
            for (java.util.Map.Entry<HudViewPositioner, Integer> entry : originalVisibility.entrySet()) {
                View view = entry.getKey().view;
                ArrayList<TextView> texts = new ArrayList<>();
                collectTextViews(view, texts);
                for (TextView tv : texts) tv.setText("");
                view.setVisibility(entry.getValue());
            }
            originalVisibility.clear();
        }
        // The software input stays hidden while editing and is shown again afterwards unless
        // hardware input is in use.
        if (editModeHook != null) {
            View softInput = editModeHook.activity.softwareInput;
            if (softInput != null)
                softInput.setVisibility(mode || Main.useHardwareInput() ? View.GONE : View.VISIBLE);
        }
        invalidate();
    }

    public final HashMap<HudViewPositioner, Integer> originalVisibility = new HashMap<>();

    public final HashMap<String, String[]> captions = new HashMap<>();

    public MainActivityCallbacks editModeHook;

    public void setEditModeHook(MainActivityCallbacks listener){
        editModeHook = listener;
    }

    /**
     * Depth-first collection: a TextView is added without descending into it, a ViewGroup is
     * searched child by child, and any other view adds nothing.
     */
    public static void collectTextViews(View v, ArrayList<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectTextViews(vg.getChildAt(i), out);
            }
        }
    }

    public HudEditView(Context context) {
        super(context);
        initPaints(context);
    }

    public HudEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Shared by both constructors. The view starts GONE and appears only through
     * setEditMode(true), and the grid step is read back from the preference that setGridStep
     * writes.
     */
    public final void initPaints(Context ctx) {
        prefs = new EmuPreferences(ctx);
        gridStep = prefs.getEditGridStep();
        gridPaint.setColor(0x40FFFFFF);
        gridPaint.setStrokeWidth(1f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0xFFFF5252);
        outlinePaint.setStrokeWidth(4f);
        setVisibility(GONE);
    }


    /**
     * Grid spacing in pixels; zero or less turns off both grid drawing and snapping.
     */
    public int gridStep;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Rect tmpRect = new Rect();

    /**
     * A null view registers nothing. Captions are keyed by tag, so a later item with the same tag
     * replaces the earlier captions.
     */
    public final void addItem(String tag, View view, String... captionLabels) {
        if (view == null) return;
        items.add(new HudViewPositioner(view, tag));
        if (captionLabels.length > 0) captions.put(tag, captionLabels);
    }

    @Override
    public final void resetToDefaults() {
        resetPositions(perGame);
    }

    @Override
    public float getFirstSelectedScale() {
        // Returns the scale of whichever selected item the hash set yields first, or -1 when
        // nothing is selected.
        for (HudViewPositioner item : selected) return item.scale;
        return -1f;
    }

    @Override
    public int getFirstSelectedAlpha() {
        // Always -1, in line with supportsAlpha returning false.
        return -1;
    }

    /**
     * Shifts every selected item by dx, dy pixels without grid snapping; with an empty selection
     * it returns false and records no history.
     */
    public final boolean moveSelection(int dx, int dy) {
        if (selected.isEmpty()) return false;
        if (dragListener != null) ((SocialManager) ((MultiDispatchHandler) dragListener).target).recordHistory();
        for (HudViewPositioner item : selected)
            item.moveCenterTo(item.getCenterX() + dx, item.getCenterY() + dy);
        invalidate();
        return true;
    }

    public final void resetPositions(boolean perGameOnly) {
        // Per-game overrides are always cleared; global positions only when not limited to per-game
        for (HudViewPositioner item : items) {
            // One editor per item, committed synchronously before restore reads the same
            // preferences back.
            SharedPreferences.Editor e = prefs.getSharedPreferences().edit();
            // Keys for all four rotations are removed, not only those for the current rotation.
            for (int r = Surface.ROTATION_0; r <= Surface.ROTATION_270; r++) {
                e.remove(item.perGameKey(r));
                if (!perGameOnly) e.remove(item.globalKey(r));
            }
            e.commit();
        }
        // Runs only after every item's keys are gone, and restores for the current rotation only.
        for (HudViewPositioner item : items)
            item.restore(prefs.getSharedPreferences(), getRotation2());
        invalidate();
        Main.stopOnDestroy = true;
    }

    /**
     * Current display rotation as a Surface.ROTATION_* constant, falling back to ROTATION_0 when
     * no window manager is returned; it selects which stored keys are read and written.
     */
    public final int getRotation2() {
        android.view.WindowManager wm = (android.view.WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm == null
                ? Surface.ROTATION_0
                : wm.getDefaultDisplay().getRotation();
    }

    /**
     * Nudge distance: the grid step when one is set, otherwise 4 dp rounded to pixels, for example
     * 12 px at density 3.
     */
    public final int moveStep() {
        if (gridStep > 0) return gridStep;
        return Math.round(4f * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn outside edit mode.
        if (!editMode) return;

        if (gridStep > 0) {
            int w = getWidth();
            int h = getHeight();
            // Lines start at 0 and include the far edge when the width or height is an exact
            // multiple of the step.
            for (int x = 0; x <= w; x += gridStep) canvas.drawLine(x, 0, x, h, gridPaint);
            for (int y = 0; y <= h; y += gridStep) canvas.drawLine(0, y, w, y, gridPaint);
        }

        for (HudViewPositioner item : selected) {
            // Each selected item is outlined in red at its computed bounds.
            item.computeBounds(tmpRect);
            canvas.drawRect(tmpRect, outlinePaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false outside edit mode lets touches reach the views below.
        if (!editMode) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                pressedItem = findTouchedItem(downX, downY);
                dragging = false;
                // DOWN must be consumed for the rest of the gesture to arrive here.
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (!dragging) {
                    // Small movements still count as a tap
                    if (Math.abs(x - downX) + Math.abs(y - downY) < 16) return true;
                    // A drag starts only on an already selected item. Otherwise pressedItem is
                    // cleared, and on release the gesture acts like a tap on empty space, which
                    // clears any selection.
                    if (pressedItem == null || !selected.contains(pressedItem)) {
                        pressedItem = null;
                        return true;
                    }
                    dragging = true;
                    // Start centers are captured once, at the first move past the threshold, and
                    // history is recorded then, once per drag.
                    startPositions.clear();
                    for (HudViewPositioner item : selected)
                        startPositions.put(item, new Point(item.getCenterX(), item.getCenterY()));
                    if (dragListener != null) ((SocialManager) ((MultiDispatchHandler) dragListener).target).recordHistory();
                }
                // The delta is taken from the touch-down point, so the first dragged frame already
                // includes the threshold distance.
                int dx = x - downX, dy = y - downY;
                for (java.util.Map.Entry<HudViewPositioner, Point> e : startPositions.entrySet()) {
                    HudViewPositioner item = e.getKey();
                    Point start = e.getValue();
                    int step = gridStep;
                    // Snapping rounds the target center to the nearest grid multiple: with step
                    // 20, start 95 and dx 12, 107/20 = 5.35 rounds to 5, giving 100.
                    int targetCx = (step > 0)
                            ? Math.round((float) (start.x + dx) / step) * step
                            : start.x + dx;
                    int targetCy = (step > 0)
                            ? Math.round((float) (start.y + dy) / step) * step
                            : start.y + dy;
                    item.moveCenterTo(targetCx, targetCy);
                }
                invalidate();
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A gesture that never became a drag is a tap: it toggles the pressed item, or on
                // empty space clears any existing selection.
                if (!dragging) {
                    if (pressedItem != null) {
                        // remove returns false when the item was not selected, so it is added
                        // instead.
                        if (!selected.remove(pressedItem)) {
                            selected.add(pressedItem);
                        }
                        invalidate();
                        if (selectionChangedListener != null) selectionChangedListener.run();
                    } else if (hasSelection()) {
                        clearSelection();
                    }
                }
                // State is reset on both UP and CANCEL, and a cancelled drag keeps the moves
                // already applied.
                dragging = false;
                pressedItem = null;
                startPositions.clear();
                return true;
            }

            default:
                return true;
        }
    }

    // Picks the smallest item whose bounds, enlarged to a minimum touch size, contain the point
    private HudViewPositioner findTouchedItem(int x, int y) {
        HudViewPositioner best = null;
        int best_area = Integer.MAX_VALUE;
        int min = Math.round(48f * getResources().getDisplayMetrics().density);
        for (HudViewPositioner item : items) {
            // Views that have not been laid out or have zero size cannot be picked.
            if (item.view.getWidth() <= 0 || item.view.getHeight() <= 0) continue;
            item.computeBounds(tmpRect);
            // The negative inset grows each short side toward min: with min 96 and width 40,
            // (96-40)/2 = 28 px is added on each side. Sides already at least min are left as they
            // are.
            tmpRect.inset(-Math.max(0,(min - tmpRect.width())/2), -Math.max(0,(min - tmpRect.height())/2));
            if (!tmpRect.contains(x, y)) continue;
            int area = tmpRect.width() * tmpRect.height();
            // The strict comparison keeps the earlier item in items when areas are equal.
            if (area < best_area) { best_area = area; best = item; }
        }
        return best;
    }

    @Override
    public void setDragListener(HudDragListener listener) {
        dragListener = listener;
    }

    @Override
    public void setGridStep(int step) {
        gridStep = step;
        // Persisted, so a newly created view starts with this step.
        prefs.setEditGridStep(step);
        invalidate();
    }

    @Override
    public int getGridStep() {
        return gridStep;
    }

    @Override
    public final boolean hasSelection() {
        return !selected.isEmpty();
    }

    @Override
    public final boolean supportsAlpha() {
        return false;
    }

    @Override
    public final void refresh() {
        invalidate();
    }

    @Override
    public final Runnable snapshotState() {
        // Center and scale of every item, not only the selection, are copied into fresh maps for
        // the returned runnable; the new Point objects are unaffected by later moves.
        HashMap<HudViewPositioner, Point> positions = new HashMap<>();
        HashMap<HudViewPositioner, Float> scales = new HashMap<>();
        for (HudViewPositioner item : items) {
            positions.put(item, new Point(item.getCenterX(), item.getCenterY()));
            scales.put(item, item.scale);
        }
        return new DispatchRunnable(this, scales, positions, 10);
    }

    @Override
    public final void saveLayout() {
        for (HudViewPositioner item : items) {
            SharedPreferences prefs = this.prefs.getSharedPreferences();
            // Each item is written for the current rotation only.
            int rotation = getRotation2();
            if (perGame) {
                // A per-game entry equal to the global layout is dropped instead of stored
                HudPosition saved = Utility.unserialize(prefs.getString(item.globalKey(rotation), null));
                // A missing global entry compares as offset 0,0 and scale 1, and a stored scale of
                // zero or less also counts as 1.
                int sx = saved == null ? 0 : saved.offsetX;
                int sy = saved == null ? 0 : saved.offsetY;
                float ss = saved == null || saved.scale <= 0f ? 1f : saved.scale;
                // Scales within 0.001 of each other count as equal, absorbing float noise.
                if (item.offsetX == sx && item.offsetY == sy
                        && Math.abs(item.scale - ss) < 1e-3f) {
                    prefs.edit().remove(item.perGameKey(rotation)).commit();
                    continue;
                }
            }
            HudPosition scoped = new HudPosition();
            scoped.offsetX = item.offsetX;
            scoped.offsetY = item.offsetY;
            scoped.scale = item.scale;
            // Alpha is always stored fully opaque, because this view does not edit alpha.
            scoped.alpha = 0xFF;
            SharedPreferences.Editor editor = prefs.edit()
                    .putString(perGame ? item.perGameKey(rotation) : item.globalKey(rotation), Utility.serialize(scoped));
            // Saving globally also drops this rotation's per-game entry, so no stale override is
            // left behind.
            if (!perGame) editor.remove(item.perGameKey(rotation));
            editor.commit();
        }
        Main.stopOnDestroy = true;
    }

    @Override
    public final void clearSelection() {
        selected.clear();
        invalidate();
        // The listener runs even when the selection was already empty.
        if (selectionChangedListener != null) selectionChangedListener.run();
    }

    @Override
    public void setSelectionScale(float scale) {
        for (HudViewPositioner item : selected) {
            // The scale is applied to each selected item directly, and no history is recorded
            // here.
            item.scale = scale;
            item.applyTransform();
        }
        invalidate();
    }

    @Override
    public void setSelectionAlpha(int v) {
    }
}

/*
 * Holds the swipe settings of a MotionLayout transition, read once from an OnSwipe XML element.
 * The constructor sets defaults, then overwrites each field whose attribute appears in the parsed
 * TypedArray. The anchor side and drag direction are also turned into anchorX/anchorY and
 * dragDx/dragDy through two static lookup tables. applyRtl rewrites some rows of those shared
 * tables for the layout direction and re-derives the four values. The bounds helpers turn the
 * stored view ids into rectangles inside a given ViewGroup.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionSwipeConfig {
    /**
     * Each row is an (x, y) pair indexed by touchAnchorSide and copied into anchorX and anchorY;
     * side 2, for example, gives 1.0 and 0.5. applyRtl reassigns rows 5 and 6.
     */
    public static final float[][] direction = {{0.5f, 0.0f}, {0.0f, 0.5f}, {1.0f, 0.5f}, {0.5f, 1.0f}, {0.5f, 0.5f}, {0.0f, 0.5f}, {1.0f, 0.5f}};
    /**
     * Each row is a (dx, dy) pair indexed by dragDirection and copied into dragDx and dragDy;
     * direction 3, for example, gives 1.0 and 0.0. applyRtl reassigns rows 4 and 5, and directions
     * of 6 or more have no row.
     */
    public static final float[][] direction2 = {{0.0f, -1.0f}, {0.0f, 1.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}};
    public float anchorOffsetX;
    public float anchorOffsetY;
    public int touchAnchorSide;
    public int dragDirection;
    public int onTouchUp;
    public int touchAnchorId;
    public int touchRegionId;
    public int limitBoundsTo;
    public float anchorX;
    public float anchorY;
    public int rotationCenterId;
    public boolean dragDisabled;
    public float dragDx;
    public float dragDy;
    public boolean dragging;
    public final float[] tempPosition;
    public final int[] tempLocation;
    public float maxVelocity;
    public float maxAcceleration;
    public boolean moveWhenScrollAtTop;
    public float dragScale;
    public int nestedScrollFlags;
    public float dragThreshold;
    public float springDamping;
    public float springMass;
    public float springStiffness;
    public float springStopThreshold;
    public int springBoundary;
    public int autoCompleteMode;
    public final MotionLayout motionLayout;

    public MotionSwipeConfig(Context context, MotionLayout motionLayout, XmlResourceParser parser) {
        touchAnchorSide = 0;
        dragDirection = 0;
        onTouchUp = 0;
        // The view ids default to -1, the value getLimitBounds and getTouchRegionBounds treat as
        // unset.
        touchAnchorId = -1;
        touchRegionId = -1;
        limitBoundsTo = -1;
        anchorX = 0.5F;
        anchorY = 0.5F;
        rotationCenterId = -1;
        dragDisabled = false;
        dragDx = 0.0F;
        // This default vector is set directly rather than read from direction2. It stays until a
        // dragDirection attribute or applyRtl replaces it, and applyRtl with direction 0 turns it
        // into 0, -1.
        dragDy = 1.0F;
        dragging = false;
        tempPosition = new float[2];
        tempLocation = new int[2];
        maxVelocity = 4.0F;
        maxAcceleration = 1.2F;
        moveWhenScrollAtTop = true;
        dragScale = 1.0F;
        nestedScrollFlags = 0;
        dragThreshold = 10.0F;
        springDamping = 10.0F;
        springMass = 1.0F;
        // Both spring values stay NaN unless the XML sets them.
        springStiffness = Float.NaN;
        springStopThreshold = Float.NaN;
        springBoundary = 0;
        autoCompleteMode = 0;
        this.motionLayout = motionLayout;
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleable.OnSwipe);
        // Only attributes present in the XML are indexed, so the loop touches just those fields
        // and the rest keep the defaults above.
        int indexCount = a.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);

            if (attr == Styleable.OnSwipe_touchAnchorId) {
                touchAnchorId = a.getResourceId(attr, touchAnchorId);
            } else if (attr == Styleable.OnSwipe_touchAnchorSide) {
                touchAnchorSide = a.getInt(attr, touchAnchorSide);
                // touchAnchorSide indexes direction with no range check, so a value outside 0 to 6
                // throws ArrayIndexOutOfBoundsException here.
                float[] arr = direction[touchAnchorSide];
                anchorX = arr[0];
                anchorY = arr[1];
            } else if (attr == Styleable.OnSwipe_dragDirection) {
                dragDirection = a.getInt(attr, dragDirection);
                // Values 0 to 5 pick a row of direction2. Values of 6 and above set both
                // components to NaN and set dragDisabled, which toString reports as rotation. A
                // negative value passes this test and fails on the array index.
                if (dragDirection < 6) {
                    float[] arr = direction2[dragDirection];
                    dragDx = arr[0];
                    dragDy = arr[1];
                } else {
                    dragDy = Float.NaN;
                    dragDx = Float.NaN;
                    dragDisabled = true;
                }
            } else if (attr == Styleable.OnSwipe_maxVelocity) {
                maxVelocity = a.getFloat(attr, maxVelocity);
            } else if (attr == Styleable.OnSwipe_maxAcceleration) {
                maxAcceleration = a.getFloat(attr, maxAcceleration);
            } else if (attr == Styleable.OnSwipe_moveWhenScrollAtTop) {
                moveWhenScrollAtTop = a.getBoolean(attr, moveWhenScrollAtTop);
            } else if (attr == Styleable.OnSwipe_dragScale) {
                dragScale = a.getFloat(attr, dragScale);
            } else if (attr == Styleable.OnSwipe_dragThreshold) {
                dragThreshold = a.getFloat(attr, dragThreshold);
            } else if (attr == Styleable.OnSwipe_touchRegionId) {
                touchRegionId = a.getResourceId(attr, touchRegionId);
            } else if (attr == Styleable.OnSwipe_onTouchUp) {
                onTouchUp = a.getInt(attr, onTouchUp);
            } else if (attr == Styleable.OnSwipe_nestedScrollFlags) {
                // Unlike most attributes here, the fallback is 0 rather than the current field
                // value.
                nestedScrollFlags = a.getInteger(attr, 0);
            } else if (attr == Styleable.OnSwipe_limitBoundsTo) {
                // If the attribute is present but gives no resource id, the fallback is 0, not the
                // -1 default that marks it unset.
                limitBoundsTo = a.getResourceId(attr, 0);
            } else if (attr == Styleable.OnSwipe_rotationCenterId) {
                rotationCenterId = a.getResourceId(attr, rotationCenterId);
            } else if (attr == Styleable.OnSwipe_springDamping) {
                springDamping = a.getFloat(attr, springDamping);
            } else if (attr == Styleable.OnSwipe_springMass) {
                springMass = a.getFloat(attr, springMass);
            } else if (attr == Styleable.OnSwipe_springStiffness) {
                springStiffness = a.getFloat(attr, springStiffness);
            } else if (attr == Styleable.OnSwipe_springStopThreshold) {
                springStopThreshold = a.getFloat(attr, springStopThreshold);
            } else if (attr == Styleable.OnSwipe_springBoundary) {
                springBoundary = a.getInt(attr, springBoundary);
            } else if (attr == Styleable.OnSwipe_autoCompleteMode) {
                autoCompleteMode = a.getInt(attr, autoCompleteMode);
            }
        }

        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    /**
     * Fills the caller's rect with the limit view's left, top, right and bottom in its parent's
     * coordinates and returns that same rect. It returns null, leaving rect untouched, when no id
     * is set or vg has no such view.
     */
    public final RectF getLimitBounds(ViewGroup vg, RectF rect) {
        if (limitBoundsTo != -1) {
            View view = vg.findViewById(limitBoundsTo);
            if (view != null) {
                rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                return rect;
            }
        }

        return null;
    }

    /**
     * Same lookup as getLimitBounds, using touchRegionId.
     */
    public final RectF getTouchRegionBounds(ViewGroup vg, RectF rect) {
        if (touchRegionId != -1) {
            View view = vg.findViewById(touchRegionId);
            if (view != null) {
                rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                return rect;
            }
        }

        return null;
    }

    /**
     * The tables are static, so the rows reassigned here change the lookup for every instance,
     * including those constructed later.
     */
    public final void applyRtl(boolean rtl) {
        float[][] direction = MotionSwipeConfig.direction;
        float[][] direction2 = MotionSwipeConfig.direction2;

        if (rtl) {
            // Rows are shared by reference, not copied. With rtl true, direction2 row 4 becomes
            // the same array as row 3, so dragDirection 4 yields dragDx 1.0; with rtl false it
            // yields -1.0.
            direction2[4] = direction2[3];
            direction2[5] = direction2[2];
            direction[5] = direction[2];
            direction[6] = direction[1];
        } else {
            direction2[4] = direction2[2];
            direction2[5] = direction2[3];
            direction[5] = direction[1];
            direction[6] = direction[2];
        }

        // Re-derives both vectors from the stored indices; a drag direction of 6 or more keeps its
        // NaN values.
        float[] anchor = direction[touchAnchorSide];
        anchorX = anchor[0];
        anchorY = anchor[1];

        if (dragDirection < 6) {
            float[] dir = direction2[dragDirection];
            dragDx = dir[0];
            dragDy = dir[1];
        }
    }

    @Override
    public final String toString() {
        // A NaN dragDx marks a drag direction of 6 or more and prints rotation; otherwise the
        // output is, for example, 0.0 , 1.0.
        return Float.isNaN(dragDx) ? "rotation" : dragDx + " , " + dragDy;
    }
}

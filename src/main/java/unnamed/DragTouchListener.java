/*
 * Lets the user drag a view with a finger by changing its translation while keeping it inside its
 * parent's bounds. The mode picks one of two kinds of target: 0 drags the view of a
 * DraggableHolder, and any other value drags the syncContext of a ProxyConfigHolder, cast to View.
 * ACTION_DOWN records the start pointer and start translation in the shared fields. Each
 * ACTION_MOVE computes the new translation from those fields, so a move with no prior down uses
 * stale or zero starts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Raw coordinates are screen-based, so the finger delta is not affected by the view moving
     * under the finger as its translation changes.
     */
    public float startRawX;
    public float startRawY;

    public float startTranslationX;
    public float startTranslationY;

    /**
     * Selects both the cast applied to target and the view that moves. If mode and target type
     * don't match, the first touch fails with a ClassCastException.
     */
    public final int mode;

    public final Object target;

    public DragTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        switch (mode){
            case 0 -> {
                final DraggableHolder holder = (DraggableHolder) target;
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN -> {
                        startRawX = motionEvent.getRawX();
                        startRawY = motionEvent.getRawY();
                        startTranslationX = holder.view.getTranslationX();
                        startTranslationY = holder.view.getTranslationY();
                    }

                    case MotionEvent.ACTION_MOVE -> {
                        // The new translation is the start translation plus the finger's travel,
                        // e.g. a start of 10 with the finger moved 30 px right gives 40.
                        float newX = startTranslationX + (motionEvent.getRawX() - startRawX);
                        float newY = startTranslationY + (motionEvent.getRawY() - startRawY);
                        View parent = (View) holder.view.getParent();

                        // Without a parent there are no bounds, so the translation is applied
                        // unclamped.
                        if (parent != null) {
                            // Прямоугольник в системе поредителя
                            float minX = -holder.view.getLeft();
                            float maxX = parent.getWidth() - holder.view.getRight();
                            float minY = -holder.view.getTop();
                            float maxY = parent.getHeight() - holder.view.getBottom();

                            // With left 50, right 150 and a parent width of 400, translation X is
                            // limited to -50..250, so -80 becomes -50 and the view's left edge
                            // stops at the parent's edge.
                            if (newX < minX) {
                                newX = minX;
                            } else if (newX > maxX) {
                                newX = maxX;
                            }
                            if (newY < minY) {
                                newY = minY;
                            } else if (newY > maxY) {
                                newY = maxY;
                            }
                        }

                        holder.view.setTranslationX(newX);
                        holder.view.setTranslationY(newY);
                    }

                    // Up and cancel need no work, but they still reach the return true below, so
                    // the whole gesture stays consumed.
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {}

                    // Other actions, such as additional pointers, return false and are left
                    // unhandled.
                    default -> {
                        return false;
                    }
                }

                // Returning true on ACTION_DOWN is what makes the framework deliver the later move
                // and up events to this listener.
                return true;
            }

            default -> {
                // Same drag and clamp logic as mode 0, applied to holder.syncContext, which must
                // be a View.
                final ProxyConfigHolder holder = (ProxyConfigHolder) target;
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN -> {
                        startRawX = motionEvent.getRawX();
                        startRawY = motionEvent.getRawY();
                        startTranslationX = ((View) holder.syncContext).getTranslationX();
                        startTranslationY = ((View) holder.syncContext).getTranslationY();
                    }

                    case MotionEvent.ACTION_MOVE -> {
                        float dX = motionEvent.getRawX() - startRawX;
                        float dY = motionEvent.getRawY() - startRawY;

                        float newX = startTranslationX + dX;
                        float newY = startTranslationY + dY;

                        View parent = (View) ((View) holder.syncContext).getParent();
                        if (parent != null) {
                            // Прямоугольник в системе поредителя
                            float minX = -((View) holder.syncContext).getLeft();
                            float maxX = parent.getWidth() - ((View) holder.syncContext).getRight();
                            float minY = -((View) holder.syncContext).getTop();
                            float maxY = parent.getHeight() - ((View) holder.syncContext).getBottom();

                            if (newX < minX) {
                                newX = minX;
                            } else if (newX > maxX) {
                                newX = maxX;
                            }
                            if (newY < minY) {
                                newY = minY;
                            } else if (newY > maxY) {
                                newY = maxY;
                            }
                        }

                        ((View) holder.syncContext).setTranslationX(newX);
                        ((View) holder.syncContext).setTranslationY(newY);
                    }

                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    }

                    default -> {
                        return false;
                    }
                }

                return true;
            }
        }

    }
}

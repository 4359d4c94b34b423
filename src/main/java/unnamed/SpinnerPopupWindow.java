/*
 * Drop-down popup for an AppCompatSpinner. It is anchored to the spinner, sized from it, and shows
 * the spinner's current selection as the checked row. show recomputes the width and horizontal
 * offset through updateDropDownLayout before each display, then selects and checks the spinner's
 * item. On a first display it also registers a global layout listener on the spinner and hands
 * that listener to the popup's dismiss listener. setAdapter keeps the adapter as a
 * SpinnerDropDownAdapter for measuring content width, so any other ListAdapter fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerPopupWindow extends ListPopup implements SpinnerDropDown {

    public final AppCompatSpinner spinner;

    public CharSequence prompt;

    public SpinnerDropDownAdapter spinnerAdapter;

    /**
     * Extra pixel shift applied in updateDropDownLayout. It is added to the offset for
     * left-to-right layouts and subtracted for right-to-left.
     */
    public int horizontalOffset;

    public final Rect tempRect = new Rect();

    public SpinnerPopupWindow(AppCompatSpinner spinner, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.spinner = spinner;
        anchorView = spinner;
        // Modal with a focusable window, so the popup takes input while open.
        modal = true;
        popup.setFocusable(true);
        itemClickListener = new PopupItemClickListener(this, 0);
    }

    @Override
    public final CharSequence getHintText() {
        return prompt;
    }

    @Override
    public final void setPromptText(CharSequence hintText) {
        prompt = hintText;
    }

    @Override
    public final void setHorizontalOriginalOffset(int px) {
        horizontalOffset = px;
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        final PopupWindow popupWindow = popup;
        // Read before show() so that the layout listener is added only when the popup goes from
        // hidden to shown.
        boolean isShowing = popupWindow.isShowing();
        updateDropDownLayout();
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not wait on or make
        // room for a soft keyboard.
        popupWindow.setInputMethodMode(2);
        show();
        PopupListView listView = this.dropDownList;
        // Single choice mode lets setItemChecked below mark exactly one row, the spinner's current
        // item.
        listView.setChoiceMode(1);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        AppCompatSpinner owner = this.spinner;
        int selectedItemPosition = owner.getSelectedItemPosition();
        PopupListView currentList = this.dropDownList;
        // The list may be missing, or the popup may not have opened; either way selection is
        // skipped.
        if (popupWindow.isShowing() && (currentList != null)) {
            currentList.setListSelectionHidden(false);
            currentList.setSelection(selectedItemPosition);
            if (currentList.getChoiceMode() != 0) {
                currentList.setItemChecked(selectedItemPosition, true);
            }
        }
        if (!isShowing) {
            ViewTreeObserver viewTreeObserver = owner.getViewTreeObserver();
            if (viewTreeObserver != null) {
                GlobalLayoutCallback onGlobalLayoutListener = new GlobalLayoutCallback(this, 2);
                viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
                popupWindow.setOnDismissListener(new PopupLayoutCleaner(this, onGlobalLayoutListener));
            }
        }
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // This cast throws ClassCastException for a non-SpinnerDropDownAdapter only after super
        // has already taken the adapter.
        spinnerAdapter = (SpinnerDropDownAdapter) listAdapter;
    }

    public final void updateDropDownLayout() {
        final PopupWindow popupWindow = popup;
        Drawable background = popupWindow.getBackground();
        int edgeOffset;

        AppCompatSpinner owner = this.spinner;
        // Uses the spinner's own mTempRect as scratch space for the background padding. With no
        // background, both sides are zeroed so the width math below ignores them.
        Rect padding = owner.mTempRect;
        if (background != null) {
            background.getPadding(padding);
            boolean viewUtilReady = ViewUtil.initialized;
            // Layout direction 1 is right-to-left. There the popup shifts right by the
            // background's right inset; left-to-right shifts left by the left inset, so the
            // content lines up with the spinner's edge.
            if (owner.getLayoutDirection() == 1) {
                edgeOffset = padding.right;
            } else {
                edgeOffset = -padding.left;
            }
        } else {
            edgeOffset = 0;
            padding.right = 0;
            padding.left = 0;
        }

        int paddingLeft = owner.getPaddingLeft();
        int paddingRight = owner.getPaddingRight();
        int width = owner.getWidth();
        int widthMode = owner.mDropDownWidth;
        // -2 is wrap content: the measured item width is capped at screen width minus background
        // padding, but never drops below the spinner's inner width. With a 1080 px screen, 16 px
        // insets, items 1200 px wide and a 300 px spinner with 10 px padding, the result is
        // max(1048, 280) = 1048.
        if (widthMode == -2) {
            int itemWidthFromAdapter = owner.compatMeasureContentWidth(spinnerAdapter, popupWindow.getBackground());
            int maxWidth = owner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
            if (itemWidthFromAdapter <= maxWidth) {
                maxWidth = itemWidthFromAdapter;
            }
            setContentWidth(Math.max(maxWidth, (width - paddingLeft) - paddingRight));
        } else if (widthMode == -1) {
            setContentWidth((width - paddingLeft) - paddingRight);
        } else {
            setContentWidth(widthMode);
        }
        boolean viewUtilReady = ViewUtil.initialized;
        if (owner.getLayoutDirection() == 1) {
            // The offset is measured from the spinner's right padding edge back by the popup
            // width. With width 300, paddingRight 10, dropDownWidth 250, horizontalOffset 0 and
            // edgeOffset 16, the offset is 56.
            dropDownHorizontalOffset = width - paddingRight - dropDownWidth - horizontalOffset + edgeOffset;
        } else {
            dropDownHorizontalOffset = paddingLeft + horizontalOffset + edgeOffset;
        }
    }
}

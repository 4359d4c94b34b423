/*
 * Text watcher that acts on its target according to mode. In afterTextChanged, mode 0 stores a
 * ChipTextInputComboView.a result for the typed text into the view's field d, and any other mode
 * tells a TimeInputController's change listener; only mode 1 also forwards beforeTextChanged. The
 * remaining callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.google.android.material.timepicker.ChipTextInputComboView;

public final class TimeInputWatcher implements TextWatcher {
   public final int mode;

   public final ViewGroup target;

   public TimeInputWatcher(ViewGroup target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   public final void handleTextChange(CharSequence text, int start, int before, int count) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      int mode = this.mode;
      ViewGroup target = this.target;
      switch(mode) {
      case 0:
         boolean isEmpty = TextUtils.isEmpty(editable);
         ChipTextInputComboView comboView = (ChipTextInputComboView)target;
         if (isEmpty) {
            // Empty text, or a typed value whose result is empty, falls back to the result for
            // "00".
            comboView.d = ChipTextInputComboView.a(comboView, "00");
         } else {
            String formatted = ChipTextInputComboView.a(comboView, editable);
            if (TextUtils.isEmpty(formatted)) {
               formatted = ChipTextInputComboView.a(comboView, "00");
            }

            comboView.d = formatted;
         }
         break;
      default:
         ((TimeInputController)target).getChangeListener().onAfterTextChanged();
      }

   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      switch(this.mode) {
      // Mode 0 reaches the empty default, so it ignores this callback.
      case 1:
         ((TimeInputController)this.target).getChangeListener().onBeforeTextChanged();
      default:
      }
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}

/*
 * Key listener for stepping through a list of control mappings. On a key-down it checks the
 * pressed key against existing mappings, records it for the binding's action, stores it on the
 * binding and refreshes that action's label if one is registered. It then dismisses the current
 * dialog and asks the presenter for the dialog at the next position.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.List;

public final class KeyCaptureListener implements KeyEventListener {

   public final InputMapper presenter;

   public final ControllerInfo binding;

   public final KeyEventHandler dialog;

   public final List rows;

   public final int position;

   public KeyCaptureListener(InputMapper presenter, ControllerInfo binding, KeyEventHandler dialog,
                              List rows, int position) {
      this.presenter = presenter;
      this.binding = binding;
      this.dialog = dialog;
      this.rows = rows;
      this.position = position;
   }

   @Override
   public final boolean onKey(KeyEvent event) {
      ControllerInfo binding = this.binding;
      String num = this.binding.action;
      // Action 0 is KeyEvent.ACTION_DOWN. Key-up and other actions return false and change
      // nothing, so each key press is recorded once.
      if (event.getAction() == 0) {
         int keyCode = event.getKeyCode();
         // The duplicate check runs before setMapping and before binding.keyCode is overwritten,
         // so it sees the mappings as they were before this key.
         this.presenter.checkDuplicateMapping(binding, keyCode);
         this.presenter.setMapping(keyCode, num);
         binding.keyCode = keyCode;

         // Actions with no registered TextView skip the label refresh but are still mapped.
         TextView tv = (TextView) this.presenter.mappingViews.get(num);
         if (tv != null)
            this.presenter.updateMappingText(tv, binding);

         this.dialog.dismiss();
         // Advances by one row. What happens past the last row is decided by showMappingDialog.
         this.presenter.showMappingDialog(this.position + 1, rows);
         return true;
      }
      return false;
   }
}

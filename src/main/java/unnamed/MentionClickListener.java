/*
 * Completes an @-mention when a user is picked from the mention popup. The text from mentionIndex
 * to the cursor is replaced by "@id ", and the "@id" part is covered by a chip image span. The
 * cursor then moves past the trailing space, and the popup is dismissed with mentionIndex reset to
 * -1.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.app.tabs.usersTab.User;

public final class MentionClickListener implements AdapterView.OnItemClickListener{
    public final ChatFragment fragment;

    public MentionClickListener(ChatFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id){
        User itemAtPosition = (User)parent.getItemAtPosition(position);
        if(itemAtPosition != null){
            ChatFragment fragment = this.fragment;
            // A negative mentionIndex means no mention is being typed, so the click is ignored.
            if(fragment.mentionIndex >= 0){
                Editable text = fragment.messageInput.getText();
                int selectionStart = fragment.messageInput.getSelectionStart();
                String id2 = itemAtPosition.getId();
                String mention = Strings.concat("@", id2);
                // isScrollPending stays true only while the text and span are being edited, and is
                // cleared afterwards.
                fragment.isScrollPending = true;
                text.replace(fragment.mentionIndex, selectionStart, mention + " ");
                BitmapDrawable drawable = fragment.createChipDrawable(id2);
                DrawableImageSpan chip = new DrawableImageSpan(drawable, 0);
                int start = fragment.mentionIndex;
                text.setSpan(chip, start, mention.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                EditText input = fragment.messageInput;
                int startIndex = fragment.mentionIndex;
                // With mentionIndex 5 and id ann, "@ann" has length 4, so the chip spans 5 to 9
                // and the cursor lands at 10, just after the space.
                input.setSelection(mention.length() + startIndex + 1);
                fragment.isScrollPending = false;
                fragment.mentionIndex = -1;
                fragment.mentionPopup.dismiss();
            }
        }
    }
}

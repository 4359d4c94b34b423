/*
 * Routes click events to small UI actions chosen by an integer kind, with target cast to the type
 * each kind expects. The actions clear a chat input, refresh a target or run its stored task, call
 * into a button group's p71 popup, toggle password masking on a text field, show a move-list
 * sheet, and decline all pending challenges while marking unread direct-message conversations
 * read. The chat-input and password arms finish by refreshing their icon state so the icon follows
 * the new text or masking.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.app.models.DmConversation;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.button.MaterialButtonGroup;

import io.socket.client.Socket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The library leftovers that stood in ClickRouter beside its app roles; kept out of the build. */
final class ClickRouterLeftovers {
    /** The switch arms of public final void onClick(View view) that served library leftovers. */
    public final void leftoverArms(int kind, Object target, View view) {
        switch (kind) {
            case 0: {
                final ChatInputDialog dialog = (ChatInputDialog) target;
                // Without an edit text the arm does nothing, not even the icon refresh.
                if (dialog.editText != null) {
                    final Editable editable =
                            dialog.editText.getText();

                    // Focus moves to the edit text only if the clicked view held it, so clearing
                    // does not pull focus away from elsewhere.
                    if (view.hasFocus()) {

                        dialog.editText.requestFocus();

                    }

                    if (editable != null) {

                        editable.clear();

                    }

                    // Refreshed after clearing so the icon reflects the now-empty field.
                    dialog.refreshIconState();

                }
                break;
            }
            case 3:
                ((Refreshable) target).refresh();
                break;
            case 5: {
                RunnableHolder runnableHolder1 = ((RunnableHolder) target);
                Runnable task = runnableHolder1.action;

                // The stored action runs synchronously on the clicking thread.
                task.run();
                break;
            }
            case 12: {
                final MaterialButtonGroup group =
                        (MaterialButtonGroup) target;

                group.m();

                p71 menuPopup =
                        (p71) group.t.c;

                // d(0, 0, false, false) is called only when b() is false and f is set; with f null
                // only the error is logged.
                if (!menuPopup.b()) {
                    if (menuPopup.f != null) {
                        menuPopup.d(0, 0, false, false);
                    } else {
                        Logger2.e("MenuPopupHelper cannot be used without an anchor");
                    }
                }
                break;
            }
            case 13: {
                final PendingResult pendingResult =
                        (PendingResult) target;

                pendingResult.handleClick();

                throw null;
            }
            case 17: {
                PasswordToggle toggle = ((PasswordToggle) target);
                TextView input = toggle.editText;
                if (input != null) {
                    // The selection end is captured before the transformation swap and restored
                    // after it; -1 means no selection and is not restored.
                    int selection = input.getSelectionEnd();
                    TextView inputCheck = toggle.editText;
                    boolean isPassword = false;
                    if (inputCheck != null) {
                        isPassword = inputCheck.getTransformationMethod() instanceof PasswordTransformationMethod;
                    }
                    // Masked text becomes plain and plain text becomes masked, so each click flips
                    // the state.
                    if (isPassword) {
                        toggle.editText.setTransformationMethod(null);
                    } else {
                        toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        toggle.editText.setSelection(selection);
                    }
                    // The icon is refreshed after the swap so it matches the new masking.
                    toggle.refreshIconState();
                }
                break;
            }
        }
    }

    /** Keys nothing in the build creates: 15 shows the move-list sheet (DialogHolder), 16 declines every pending challenge from the inbox dialog (DeclineDialogHolder). */
    public final void unreachedArms(int kind, Object target, Object first, Object second) {
        switch (kind) {
            case 15: {
                DialogHolder dialogHolder = ((DialogHolder) target);
                dialogHolder.show();
                break;
            }
            case 16: {
                DeclineDialogHolder dialogHolder2 = ((DeclineDialogHolder) target);

                ChallengeController challengeConnect = ChatApplication.sessionStore;
                if (challengeConnect != null) {
                    // Iterates a copy of the pending challenges, so changes clearChallenge makes
                    // to that collection do not affect the loop.
                    for (Object item : new ArrayList<>(challengeConnect.getPendingChallenges())) {
                        ChatMessage msg = (ChatMessage) item;
                        // The decline is emitted for every challenge, even one whose fromUser is
                        // null; the status update and clearing run only for a non-null sender.
                        ChatApplication.instance.socket.emit("decline-challenge", msg.fromUser);
                        String fromUser = msg.fromUser;
                        if (fromUser != null) {
                            ChallengeController.setChallengeStatus(fromUser, "declined");
                            challengeConnect.clearChallenge(fromUser);
                        }
                    }
                }

                DmDatabase dmDb = DmDatabase.instance;
                String selfUserId = ChatApplication.userId;

                // Conversation cleanup needs both the database and a user id; without either it is
                // skipped, but the dialog still closes.
                if (dmDb != null && selfUserId != null) {
                    for (Object item : dmDb.getConversations(selfUserId)) {
                        DmConversation conv = (DmConversation) item;
                        // Only conversations with unread > 0 get markAsRead; read ones are left
                        // alone.
                        if (conv.getUnread() > 0) {
                            dmDb.markAsRead(selfUserId, conv.getUsername());
                        }
                    }
                }

                // The dialog is dismissed on every path through this arm.
                dialogHolder2.dialog.dismiss();
                break;
            }
        }
    }
}

/*
 * One click handler whose behaviour depends on kind: 0 reports a chat message, 1 toggles the
 * profile sheet's disclaimer, 2 reports a user, and any other value sends a challenge. The five
 * Object slots are untyped, and each branch casts them back to the types its constructor stored,
 * so what a slot holds depends on kind. The report and challenge branches emit over the
 * application's shared socket and then close their bottom sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.tabs.usersTab.User;

import io.socket.client.Socket;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final KeyEvent.Callback callback;

    /**
     * Fixes kind at 1; the reward view goes into secondary and the text into tertiary, which
     * matches the casts in case 1.
     */
    public ActionClickListener(ProfileSheet profileSheet, TextView disclaimerText, ImageView disclaimerArrow, View disclainerAdReward, LinearLayout disclaimerContent) {
        this.kind = 1;
        this.primary = profileSheet;
        this.tertiary = disclaimerText;
        this.quaternary = disclaimerArrow;
        this.secondary = disclainerAdReward;
        this.callback = disclaimerContent;
    }

    /**
     * Used for kind 0, kind 2 and the challenge branch. Reports expect a RadioGroup, a root view,
     * a ChatMessage or User, and a Context. Challenges expect a ChallengeState plus the target's
     * id and name. A wrong pairing fails with ClassCastException on click.
     */
    public ActionClickListener(Object radioGroupRef, Object o, Object chat, Context contextRef, BottomSheetDialog dialogObj, int kindId) {
        this.kind = kindId;
        this.primary = radioGroupRef;
        this.secondary = o;
        this.tertiary = chat;
        this.quaternary = contextRef;
        this.callback = dialogObj;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                RadioGroup rg = (RadioGroup)this.primary;
                View view1 = (View)this.secondary;
                ChatMessage chat = (ChatMessage)this.tertiary;
                Context context = (Context)this.quaternary;
                BottomSheetDialog dialog = (BottomSheetDialog)this.callback;
                // getCheckedRadioButtonId returns -1 when no button is checked; that takes the
                // else branch and keeps the sheet open.
                int checkedId = rg.getCheckedRadioButtonId();
                if(checkedId != -1) {
                    RadioButton radioButton = (RadioButton)view1.findViewById(checkedId);
                    // The reason sent to the server is the button's tag, so every reason button
                    // needs a String tag.
                    String reason = (String)radioButton.getTag();
                    Socket socket = ChatApplication.instance.socket;
                    // With no socket nothing is sent and no confirmation appears, but the dialog
                    // is still dismissed below.
                    if(socket != null) {
                        if(checkedId == ViewIds.reason_offensive_picture) {
                            int mediaType = chat.mediaType;
                        }

                        socket.emit("report_message", new Object[]{chat.messageId, reason, chat.text});
                        Toast.makeText(context, StringResourceIds.report_submitted, Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "Please select a reason", Toast.LENGTH_SHORT).show();
                }

                return;
            case 1:
                ProfileSheet profileSheet = (ProfileSheet) this.primary;
                TextView disclaimerText = (TextView) this.tertiary;
                ImageView disclaimerArrow = (ImageView) this.quaternary;
                View disclaimerAdReward = (View) this.secondary;
                LinearLayout disclaimerContent = (LinearLayout) this.callback;
                // pending flips on each tap, so taps alternate between loading the ad and
                // collapsing the content.
                profileSheet.pending = !profileSheet.pending;
                if (profileSheet.pending) {
                    disclaimerText.setText("Loading ad...");
                    // All four views are handed to AdLoadCallback; this branch itself changes only
                    // the label text.
                    AdLoader.loadAndRun(profileSheet.activity, "ca-app-pub-0000000000000000/0000000000", new AdLoadCallback(profileSheet, disclaimerText, disclaimerArrow, disclaimerAdReward, disclaimerContent));
                } else {
                    // The 250 ms animation starts from the content's current measured height,
                    // while the arrow rotates back to 0 degrees over 200 ms.
                    int h = disclaimerContent.getMeasuredHeight();
                    Animation slideUpAnim = new ExpandAnimation(disclaimerContent, h, 1);
                    slideUpAnim.setDuration(250);
                    disclaimerContent.startAnimation(slideUpAnim);
                    disclaimerText.setText("Tap to reveal");
                    disclaimerArrow.animate().rotation(0.0F).setDuration(200).start();
                }
                return;
            case 2:
                RadioGroup userGroup = (RadioGroup)this.primary;
                View userView = (View)this.secondary;
                User user = (User)this.tertiary;
                Context userContext = (Context)this.quaternary;
                BottomSheetDialog userDialog = (BottomSheetDialog)this.callback;
                int selectedId = userGroup.getCheckedRadioButtonId();
                // Same selection rule as the message report: -1 means nothing is chosen, and the
                // sheet stays open.
                if(selectedId != -1) {
                    RadioButton selectedButton = (RadioButton)userView.findViewById(selectedId);
                    String userReason = (String)selectedButton.getTag();
                    Socket userSocket = ChatApplication.instance.socket;
                    if(userSocket != null) {
                        // Unlike the message report, this payload carries only the user id and the
                        // reason.
                        userSocket.emit("report_user", new Object[]{user.getId(), userReason});
                        Toast.makeText(userContext, StringResourceIds.report_submitted, Toast.LENGTH_SHORT).show();
                    }

                    userDialog.dismiss();
                } else {
                    Toast.makeText(userContext, "Please select a reason", Toast.LENGTH_SHORT).show();
                }

                return;
            default:
                ChallengeState controller = (ChallengeState)this.primary;
                String targetId = (String)this.secondary;
                String targetName = (String)this.tertiary;
                Context ctx = (Context)this.quaternary;
                BottomSheetDialog dlg = (BottomSheetDialog)this.callback;
                // The token is the room encoded with the shared challenge key.
                String token = ChallengeCrypto.encode(controller.settings.getRoom(), ChallengeController.challengeKey);
                Socket challengeSocket = ChatApplication.instance.socket;
                if(challengeSocket != null) {
                    // Emits the target id, the token and a trailing 0; the internal event passes
                    // the id and name to EventBus listeners.
                    challengeSocket.emit("challenge", targetId, token, 0);
                    EventBus.getInstance().post("internal-challengeSent", targetId, targetName);
                    Toast.makeText(ctx, ctx.getString(StringResourceIds.challenge_sent, targetName), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed whether or not a socket existed.
                dlg.dismiss();
        }
    }
}

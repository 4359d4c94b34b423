/*
 * Runs the chat tab. Messages live in one list that both the fragment and its MessageAdapter read,
 * so every add or remove here is followed by an adapter notify call when the adapter exists. The
 * message input sends text over the application socket, and a pending reply or the exact "!games"
 * command changes the payload. Listeners and subscriptions follow the lifecycle: onResume
 * subscribes nine EventBus topics, three adapter topics and a user listener, and onPause removes
 * each of them. A single static AdManager.adView is rebuilt in onViewCreated and destroyed in
 * onDestroyView.
 */
package com.quaterel.app.tabs.chatTab;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.RichContentEditText;
import com.quaterel.app.utils.UserManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageSwipeCallback;
import unnamed.ChatMessage;
import unnamed.ChatScrollListener;
import unnamed.ChallengeController;
import unnamed.MessageEventHandler;
import unnamed.AdsInitListener;
import unnamed.InputTextWatcher;
import unnamed.ArrayIds;
import unnamed.ViewIds;
import unnamed.ChatKeyListener;
import unnamed.LobbyEventHandler;
import unnamed.MessageAdapter;
import unnamed.SwitchingConsumer;
import unnamed.EventBus;
import unnamed.ScrollToEndRunnable;
import unnamed.Strings;
import unnamed.LayoutIds;
import unnamed.SendMessageListener2;
import unnamed.MentionClickListener;
import unnamed.FocusChangeListener2;
import unnamed.AdManager;
import unnamed.TouchListener;
import unnamed.ButtonClickListener;
import unnamed.AppCallbackHub;
import unnamed.UserListListener;

public class ChatFragment extends Fragment {

    public MessageAdapter messageAdapter;
    public ChallengeController gameHelper;
    public UserManager userManager;
    public UserListListener userListener;
    /**
     * This is the same list object that onCreateView assigns to adapter.messages, so changing it
     * changes what the adapter shows. It is final, so that shared reference cannot be replaced.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();

    public RecyclerView messageList;

    public RichContentEditText messageInput;
    public LinearLayout replyPreviewBar;
    public TextView replyMessageView;
    public TextView replyUsernameView;
    /**
     * A non-null replyToUser marks a pending reply. sendMessage attaches it to the next message
     * and then clears both reply fields.
     */
    public String replyToUser = null;
    public String replyToMessage = null;
    public FloatingActionButton scrollFab;

    public ListPopupWindow mentionPopup;
    /**
     * -1 means no mention is in progress. dismissMentionPopup resets it to -1.
     */
    public int mentionIndex = -1;
    /**
     * When true, scrollToLatest(false) still scrolls to the newest message. sendMessage sets it
     * back to true.
     */
    public boolean stickToBottom = true;
    public boolean isScrollPending = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fetched at attach time so that onResume can register the user listener on it.
        this.userManager = ChatApplication.getInstance()
                .getUserManager();
        ((LobbyActivity) activity).onTabReady("CHAT_TAG");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Handle Ad Cleanup
        AdView adView = AdManager.adView;
        // The ad view is static and shared across view instances. Null means there is nothing to
        // clean up.
        if (adView == null) return;

        // The view is detached from its container before being destroyed. Clearing the reference
        // and the loaded flag lets onViewCreated and AdManager.update start from scratch next
        // time.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(AdManager.adView);
        }

        AdManager.adView.destroy();
        AdManager.adView = null;
        AdManager.loaded = false;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(LayoutIds.fragment_chat, container, false);

        Context activity = this.getActivity();
        MessageAdapter adapter = new MessageAdapter();
        // The adapter shares this fragment's list instead of copying it, which is why the fragment
        // issues the notify calls.
        adapter.messages = this.messages;
        adapter.palette = activity.getResources()
                .getIntArray(ArrayIds.username_colors_dark);
        adapter.context = activity;
        // init runs only after messages, palette and context are set on the adapter.
        adapter.init();
        this.messageAdapter = adapter;
        this.messageAdapter.setHelper(new AppCallbackHub(this, 9));

        if (this.getActivity() != null) {
            LobbyActivity lobbyActivity = (LobbyActivity) this.getContext();
        }

        setHasOptionsMenu(true);
        // Built on the application context. sendMessage reads getRoom() from this instance when
        // the text is "!games".
        this.gameHelper = new ChallengeController(this.getActivity()
                .getApplicationContext(), 14);

        this.messageList = view.findViewById(ViewIds.messages);

        ChallengeController gameHelper = new ChallengeController(this.getActivity(), 14);

        this.messageList.setLayoutManager(
                new LinearLayoutManager(this.getActivity()));
        this.messageList.setAdapter(this.messageAdapter);

        this.messageInput = view.findViewById(ViewIds.message_input);

        this.messageInput.setSendMessageListener(new SendMessageListener2(14));
        this.messageInput.setOnKeyListener(new ChatKeyListener(this, 0));
        this.messageInput.setOnFocusChangeListener(new FocusChangeListener2(this, 0));

        // The popup is anchored to the input and non-modal, so the input keeps focus and
        // keystrokes while suggestions show. With ADJUST_RESIZE, the soft keyboard resizes the
        // window instead of covering it. 0xDD333333 is ARGB: a dark gray with alpha 0xDD.
        this.mentionPopup = new ListPopupWindow(this.getActivity());
        this.mentionPopup.setAnchorView(this.messageInput);
        this.mentionPopup.setModal(false);
        this.mentionPopup.setBackgroundDrawable(new ColorDrawable(0xDD333333));
        this.mentionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.mentionPopup.setOnItemClickListener(new MentionClickListener(this));

        this.messageInput.addTextChangedListener(new InputTextWatcher(this, 0));

        this.messageInput.setOnTouchListener(new TouchListener(this, 0));

        ImageButton sendButton = view.findViewById(ViewIds.send_button);
        sendButton.setOnClickListener(new ButtonClickListener(this, 0));

        this.replyPreviewBar = view.findViewById(ViewIds.reply_preview_bar);
        this.replyUsernameView = view.findViewById(ViewIds.reply_preview_username);
        this.replyMessageView = view.findViewById(ViewIds.reply_preview_message);
        ImageButton closeReplyButton = view.findViewById(ViewIds.reply_preview_close);
        // The close button may be absent from the layout, so its listener is only set when it
        // exists.
        if (closeReplyButton != null) {
            closeReplyButton.setOnClickListener(new ButtonClickListener(this, 1));
        }

        this.scrollFab = view.findViewById(ViewIds.fab);
        // Hidden at start. scrollToLatest hides it again whenever it forces a scroll.
        this.scrollFab.setVisibility(View.GONE);
        this.scrollFab.setOnClickListener(new ButtonClickListener(this, 2));

        RecyclerView imessages = view.findViewById(ViewIds.messages);
        // The swipe and scroll listeners attach to the same messages RecyclerView, looked up a
        // second time here.
        MessageSwipeCallback messageSwipeCallback = new MessageSwipeCallback(this);
        ItemTouchHelper swipeTouchHelper = new ItemTouchHelper(messageSwipeCallback);
        swipeTouchHelper.attachToRecyclerView(imessages);

        imessages.addOnScrollListener(new ChatScrollListener(this, 0));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Ad visibility follows whether this tab is currently shown, and update applies that
        // state.
        AdManager.visible = getUserVisibleHint();
        AdManager.update();

        // Registered under the subscriber name "MessageAdapter". onPause removes these same three
        // topics under the same null guard.
        if (this.messageAdapter != null) {
            EventBus.getInstance().subscribe("MessageAdapter", "user-info-response", new MessageEventHandler(this.messageAdapter, 0));
            EventBus.getInstance().subscribe("MessageAdapter", "user-blocked", new MessageEventHandler(this.messageAdapter, 1));
            EventBus.getInstance().subscribe("MessageAdapter", "user-unblocked", new MessageEventHandler(this.messageAdapter, 2));
        }

        if (this.getActivity() instanceof LobbyActivity) {
            Activity hostActivity = this.getActivity();
            LobbyActivity lobbyActivity = (LobbyActivity) hostActivity;

            // A new listener is created on each resume. onPause removes it and nulls the field, so
            // listeners do not pile up across resumes.
            userListener = new UserListListener(this, 0);
            userManager.addListener(userListener);

            // These nine topics under "QUATEREL - MainFragment" are unsubscribed one by one in
            // onPause. A topic added here must also be removed there, or its handler stays
            // subscribed while the fragment is paused.
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "newmsg", new LobbyEventHandler(this, lobbyActivity, 5));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "chat-reaction", new LobbyEventHandler(this, lobbyActivity, 6));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "challenge-declined", new LobbyEventHandler(this, lobbyActivity, 7));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "challenge-canceled", new LobbyEventHandler(this, lobbyActivity, 0));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "clear", new LobbyEventHandler(this, lobbyActivity, 1));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "duplicate", new SwitchingConsumer(this, 0));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "launch-fba", new LobbyEventHandler(this, lobbyActivity, 2));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "internal-removeAllChallenges", new LobbyEventHandler(this, lobbyActivity, 3));
            EventBus.getInstance().subscribe("QUATEREL - MainFragment", "internal-pingUser", new LobbyEventHandler(this, lobbyActivity, 4));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);
        // This view is looked up in the activity's hierarchy, not in the fragment's view.
        ImageView ii_chat = this.getActivity()
                .findViewById(ViewIds.image_tab_chat);
        ((LobbyActivity) this.getActivity()).loadRomIcon(ii_chat);
        if (view != null) {
            ViewGroup frameLayout = view.findViewById(ViewIds.adView);
            // Without an ad container in this layout, ad setup is skipped entirely.
            if (frameLayout == null) return;

            Context context = view.getContext();

            // The static flag limits MobileAds.initialize to one call per process, even when the
            // view is recreated.
            if (!AdManager.initialized) {
                MobileAds.initialize(context.getApplicationContext(), new AdsInitListener(1));
                AdManager.initialized = true;
            }

            // A banner left over from an earlier view is destroyed first, so only one AdView ever
            // exists.
            if (AdManager.adView != null) {
                ViewGroup parent = (ViewGroup) AdManager.adView.getParent();
                if (parent != null) {
                    parent.removeView(AdManager.adView);
                }
                AdManager.adView.destroy();
                AdManager.adView = null;
                AdManager.loaded = false;
            }

            AdManager.adView = new AdView(context);
            AdManager.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();
            int adWidthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            // The adaptive banner needs its width in dp, which is pixels divided by density. For
            // example, 1080 px at density 2.625 gives 411.43, truncated to 411.
            int adWidth = (int) (adWidthPixels / density);
            AdManager.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));

            // The container is emptied first so that the new banner is its only child.
            frameLayout.removeAllViews();
            frameLayout.addView(AdManager.adView);

            AdManager.update();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Switching tabs updates ad visibility the same way onResume and onPause do.
        AdManager.visible = isVisibleToUser;
        AdManager.update();
    }

    public final void addMessage(String text) {
        ChatMessage message = new ChatMessage();
        // nanoTime is a monotonic counter, not wall-clock time, so it only orders messages within
        // this process.
        message.timestamp = System.nanoTime();
        message.kind = 1;
        message.text = text;
        this.messages.add(message);
        if (this.messageAdapter != null) {
            // The insert is reported at the last index before trimming. trimMessageHistory then
            // reports its removals from index 0 of the list that already includes this message.
            this.messageAdapter.notifyItemInserted(this.messages.size() - 1);
        }
        this.trimMessageHistory();
        // Passing false means the view scrolls only while stickToBottom is true.
        this.scrollToLatest(false);
    }

    public final void sendMessage() {
        // If the socket is disconnected, the method returns quietly and the typed text stays in
        // the input.
        if (!ChatApplication.getInstance().socket.connected()) return;

        this.dismissMentionPopup();

        String string = this.messageInput.getText().toString().trim();
        // Text that is blank after trimming is not sent; focus just returns to the input.
        if (TextUtils.isEmpty(string)) {
            this.messageInput.requestFocus();
            return;
        }
        this.messageInput.setText("");

        // Only the exact text "!games" is extended with "@" and the room from gameHelper before
        // sending.
        if (string.equals("!games")) {
            string = Strings.concatToBuilder(string, "@").append(this.gameHelper.getRoom())
                    .toString();
        }

        // A pending reply is sent as a third socket argument: a JSONObject with "username" and
        // "message", where a null message becomes "". If building it throws, plain text is sent
        // instead. In both cases the reply state is cleared and the bar is hidden.
        if (this.replyToUser != null) {
            try {
                JSONObject replyTo = new JSONObject();
                replyTo.put("username", this.replyToUser);
                replyTo.put("message", this.replyToMessage != null ? this.replyToMessage : "");

                ChatApplication.getInstance().socket.emit("chat message", string, null, replyTo);
            } catch (JSONException e) {
                ChatApplication.getInstance().socket.emit("chat message", string);
            }

            this.replyToUser = null;
            this.replyToMessage = null;
            if (this.replyPreviewBar != null) {
                this.replyPreviewBar.setVisibility(View.GONE);
            }
        } else {
            ChatApplication.getInstance().socket.emit("chat message", string);
        }

        // Set so that the incoming copy of this message scrolls the list to the bottom.
        this.stickToBottom = true;
    }

    /**
     * Static helper that takes the fragment explicitly. The view fields are null-checked, so it
     * can run before onCreateView. Once messageInput exists, getActivity() must be non-null for
     * the keyboard request.
     */
    public static void showReplyPreview(ChatFragment fragment, String username, String messageText) {
        fragment.replyToUser = username;
        fragment.replyToMessage = messageText;

        if (fragment.replyPreviewBar != null) {
            fragment.replyPreviewBar.setVisibility(View.VISIBLE);
            if (fragment.replyUsernameView != null) {
                fragment.replyUsernameView.setText(username);
            }
            if (fragment.replyMessageView != null) {
                fragment.replyMessageView.setText(messageText);
            }
        }

        if (fragment.messageInput != null) {
            fragment.messageInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard as a soft request, which the system may decline.
            imm.showSoftInput(fragment.messageInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // Adds the user under its id unless it is missing, excluded, friends-only or already present.
    public static void addUserIfEligible(LinkedHashMap<String, User> users, User user, String excludedId) {
        // An id already in the map keeps its first User, and LinkedHashMap keeps the order in
        // which users were added.
        if (user != null && user.getId() != null && !user.getId().equals(excludedId) && !user.isFriendsOnly()
                && !users.containsKey(user.getId())) {
            users.put(user.getId(), user);
        }
    }

    // Maps each key holding a non-empty JSON array to the array's values as strings.
    public static HashMap<String, ArrayList<String>> parseStringListMap(JSONObject object) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = object.optJSONArray(key);
            if (array != null) {
                ArrayList<String> values = new ArrayList<>();
                // optString turns non-string elements into text, and values that are not arrays
                // are skipped. For example, {"a":["x",1],"b":[],"c":"s"} yields {a:[x,1]}, because
                // "b" is empty and "c" is not an array.
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.optString(i));
                }
                if (!values.isEmpty()) {
                    map.put(key, values);
                }
            }
        }
        return map;
    }

    public final BitmapDrawable createChipDrawable(String username) {
        float density = this.getResources()
                .getDisplayMetrics().density;

        // 20 dp in pixels, for example 60 px at density 3.
        int pixelHeight = (int)((20) * density);

        Chip chip = new Chip(this.getActivity());
        chip.setText(username);
        chip.setCloseIconVisible(true);
        chip.setChipBackgroundColor(ColorStateList.valueOf(0xFF555555));
        chip.setTextColor(0xFFF1F1F1);
        chip.setCloseIconTint(ColorStateList.valueOf(0xFFAAAAAA));

        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // Without this, the Material Chip pads itself to a minimum touch size and would not stay
        // at the 20 dp height.
        chip.setEnsureMinTouchTargetSize(false);
        chip.setChipMinHeight(pixelHeight);
        // These padding values are raw pixels, not dp.
        chip.setPadding(8, 0, 0, 0);
        chip.setTextEndPadding(0);
        chip.setCloseIconStartPadding(0);
        chip.setGravity(Gravity.CENTER);

        // Width is unmeasured so the chip sizes to its text, while height is forced to exactly
        // pixelHeight. Measure and layout must run before draw, because the chip is never attached
        // to a window.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(pixelHeight, View.MeasureSpec.EXACTLY);
        chip.measure(widthSpec, heightSpec);
        chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());

        Bitmap chipBitmap = Bitmap.createBitmap(chip.getMeasuredWidth(), chip.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(chipBitmap);
        chip.draw(canvas);

        BitmapDrawable drawable = new BitmapDrawable(this.getResources(), chipBitmap);
        // Bounds match the bitmap, so callers get a drawable that is already sized.
        drawable.setBounds(0, 0, chipBitmap.getWidth(), chipBitmap.getHeight());

        return drawable;
    }

    public final void dismissMentionPopup() {
        // The index is reset even when the popup is not showing.
        this.mentionIndex = -1;

        if (this.mentionPopup != null && this.mentionPopup.isShowing()) {
            this.mentionPopup.dismiss();
        }
    }

    public final void clearNotificationsFrom(String s) {
        // The loop runs backwards so that removing index i does not shift entries still to be
        // visited. Each kind-3 message whose text equals s has its system notification cancelled
        // by notificationId and is then removed.
        for (int i = this.messages.size() - 1; i >= 0; --i) {
            ChatMessage message = this.messages.get(i);
            if (message.kind == 3 && message.text.equals(s)) {
                NotificationManager notificationManager = (NotificationManager) ((LobbyActivity) this.getActivity())
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(message.notificationId);
                }
                this.messages.remove(i);
                if (this.messageAdapter != null) {
                    this.messageAdapter.notifyItemRemoved(i);
                    // Rows after the removed one have shifted, so they are rebound. For example,
                    // removing index 4 leaves 9 items and calls notifyItemRangeChanged(4, 5).
                    this.messageAdapter.notifyItemRangeChanged(i, this.messages
                            .size() - i);
                }
            }
        }
    }

    public final void scrollToLatest(boolean b) {
        // Nothing happens without a list, an adapter, or any messages.
        if (this.messageList == null
                || this.messageAdapter == null
                || this.messageAdapter.messages.size() == 0
        ) {
            return;
        }

        // b forces the scroll. Otherwise the list scrolls only while stickToBottom is true. Both
        // scroll-to-latest controls are hidden because the view is about to reach the end.
        if ((b || this.stickToBottom)
                && this.messageList.getLayoutManager() != null) {
            if (this.scrollFab != null)
                this.scrollFab.setVisibility(View.GONE);

            if (this.getActivity() != null) {
                View viewById = this.getActivity()
                        .findViewById(ViewIds.btn_tv_scroll_latest);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }

            // The scroll is posted so that it runs after the RecyclerView has processed the
            // pending inserts.
            this.messageList.post(new ScrollToEndRunnable(this, 1));
        }
    }

    public final void trimMessageHistory() {
        // History is capped at 100 entries by dropping the oldest. For example, 103 messages
        // removes indices 0 to 2 and reports notifyItemRangeRemoved(0, 3).
        if (this.messages.size() > 100) {
            int size = this.messages.size() - 100;
            // Clearing the subList view removes those entries from the backing list itself.
            this.messages.subList(0, size).clear();
            if (this.messageAdapter != null) {
                this.messageAdapter.notifyItemRangeRemoved(0, size);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // A paused tab never shows the ad, whatever the visibility hint says.
        AdManager.visible = false;
        AdManager.update();

        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "newmsg");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "chat-reaction");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "challenge-declined");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "challenge-canceled");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "clear");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "duplicate");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "launch-fba");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "internal-removeAllChallenges");
        EventBus.getInstance()
                .unsubscribe("QUATEREL - MainFragment", "internal-pingUser");
        // Same guard as the matching subscriptions in onResume.
        if (this.messageAdapter != null) {
            EventBus.getInstance()
                    .unsubscribe("MessageAdapter", "user-info-response");
            EventBus.getInstance()
                    .unsubscribe("MessageAdapter", "user-blocked");
            EventBus.getInstance()
                    .unsubscribe("MessageAdapter", "user-unblocked");
        }

        // Nulling the field pairs this removal with the fresh listener that onResume creates.
        if (this.userManager != null && this.userListener != null) {
            this.userManager.removeListener(this.userListener);
            this.userListener = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The popup belongs to the activity's window, so it is dismissed and its mention index
        // reset when the fragment detaches.
        this.dismissMentionPopup();
    }
}

/*
 * Runnable that carries a string payload and an int type selecting what to do with it: update
 * users, replace or diff the shared match map, or refresh the emulator's match display. Types 0
 * and 2 hand the payload to the user manager; types 1 and 3 parse JSON into RoomInfo entries while
 * holding the shared data store's lock and then notify its listeners; types 4 to 6 parse player
 * names, scores and spectator counts into Main's static views and state; any other type shows a
 * warning dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchEventTask implements Runnable {

    /**
     * Selects the branch taken in run; 0 to 6 have their own handling and every other value shows
     * the warning dialog.
     */
    public final int type;

    /**
     * Input for the chosen branch: JSON text for the match-list cases, display text for the
     * on-screen cases, where null is checked for.
     */
    public final String payload;

    public MatchEventTask(String str, int i) {
        this.type = i;
        this.payload = str;
    }

    // Applies a JSON diff of deleted, updated and added matches to the shared match list.
    private final void applyMatchChanges() {
        String str = this.payload;
        ActivityHost activityHost = ChatApplication.dataStore;
        // Every edit happens while holding the data store's monitor, so code that also
        // synchronizes on it never sees a half-applied diff.
        synchronized (activityHost) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                HashMap hashMap = (HashMap) activityHost.map;
                // Records whether anything took effect, so listeners are notified once, and only
                // if a removal, update or addition actually changed the map.
                boolean z2 = false;
                if (jSONObject.has("deleted")) {
                    JSONArray jSONArray = jSONObject.getJSONArray("deleted");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Removed entries are released; uids that are not present are ignored and
                        // do not count as a change.
                        RoomInfo roomInfo = (RoomInfo) hashMap.remove(jSONArray.getString(i));
                        if (roomInfo != null) {
                            roomInfo.release();
                            z2 = true;
                        }
                    }
                }
                if (jSONObject.has("updated")) {
                    JSONArray jSONArray2 = jSONObject.getJSONArray("updated");
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                        // Updates without a uid are skipped and do not mark a change.
                        String optString = jSONObject2.optString("uid", null);
                        if (optString != null) {
                            if (hashMap.containsKey(optString)) {
                                RoomInfo roomInfo2 = (RoomInfo) hashMap.get(optString);
                                // A missing status is treated as 2, the value that keeps the
                                // entry; any other explicit status releases and removes it.
                                // Example: {"uid":"a","status":3} drops a, while {"uid":"a"} with
                                // no status updates it.
                                int optInt = jSONObject2.has("status") ? jSONObject2.optInt("status", 2) : 2;
                                if (jSONObject2.has("status") && optInt != 2) {
                                    roomInfo2.release();
                                    hashMap.remove(optString);
                                } else {
                                    // The update is applied to a clone that replaces the stored
                                    // entry, so the object already in the map is not changed in
                                    // place.
                                    RoomInfo clone = roomInfo2.clone();
                                    ActivityHost.applyJson(clone, jSONObject2);
                                    hashMap.put(optString, clone);
                                }
                            } else {
                                // An update for an unknown uid is treated as an addition if it
                                // parses; entries that fail to parse are skipped without marking a
                                // change.
                                RoomInfo room = ActivityHost.parseRoom(jSONObject2);
                                if (room == null) {
                                    continue;
                                }
                                hashMap.put(room.uid, room);
                            }
                            z2 = true;
                        }
                    }
                }
                if (jSONObject.has("added")) {
                    JSONArray jSONArray3 = jSONObject.getJSONArray("added");
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        RoomInfo room2 = ActivityHost.parseRoom(jSONArray3.getJSONObject(i3));
                        // Additions never overwrite: a uid already present, including one just
                        // updated above, keeps its current entry.
                        if (room2 != null && !hashMap.containsKey(room2.uid)) {
                            hashMap.put(room2.uid, room2);
                            z2 = true;
                        }
                    }
                }
                if (z2) {
                    activityHost.notifyChanged();
                }
            } catch (JSONException e) {
                Log.e("MatchManager", "Error parsing JSON changes", e);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                String str = this.payload;
                ChatApplication.userManager.initUsers(str);
                return;
            case 1:
                String str2 = this.payload;
                ActivityHost activityHost = ChatApplication.dataStore;
                // Type 1 replaces the whole map: every existing entry is released and the map
                // cleared before the new array is parsed, and entries that fail to parse are
                // dropped.
                synchronized (activityHost) {
                    try {
                        JSONArray jSONArray = new JSONArray(str2);
                        for (RoomInfo roomInfo : (Collection<RoomInfo>) ((HashMap) activityHost.map).values()) {
                            roomInfo.release();
                        }
                        ((HashMap) activityHost.map).clear();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            RoomInfo room = ActivityHost.parseRoom(jSONArray.getJSONObject(i));
                            if (room != null) {
                                ((HashMap) activityHost.map).put(room.uid, room);
                            }
                        }
                        // Listeners are notified even when the new list is empty.
                        activityHost.notifyChanged();
                    } catch (JSONException e) {
                        // If parsing fails mid-array, the map keeps the entries added so far and
                        // no notification is sent.
                        Log.e("MatchManager", "Error parsing initial matches JSON", e);
                    }
                }
                return;
            case 2:
                ChatApplication.userManager.applyUpdate(this.payload);
                return;
            case 3:
                applyMatchChanges();
                return;
            case 4:
                String str3 = this.payload;
                final Main main = Main.currentActivity;
                // Text containing "(p" is split on "vs" (case-insensitive), each part losing its
                // "(pN)" tag and a trailing period. Example: "Ann (P1) vs Bob (P2)." gives ["Ann",
                // "Bob"].
                if (str3 != null && str3.toLowerCase().contains("(p")) {
                    ArrayList arrayList = new ArrayList();
                    for (String str4 : str3.split("(?i)\\s+vs\\s+")) {
                        String trim = str4.replaceAll("(?i)\\s*\\(\\s*p\\d+\\s*\\)", "").replaceAll("\\.\\s*$", "").trim();
                        if (!trim.isEmpty()) {
                            arrayList.add(trim);
                        }
                    }
                    // Fewer than two names falls back to showing the raw text, just like the
                    // untagged path below.
                    if (arrayList.size() < 2) {
                        Main.matchInfoView.setText(str3);
                        Main.p2InfoView.setText("");
                        Main.setTextOrHide(Main.p1ClanView, null);
                        Main.setTextOrHide(Main.p2ClanView, null);
                        Main.updateVsLabel();
                        Main.updateHudVisibility();
                        return;
                    }
                    // Player one shows the first name and player two the rest joined with " / ",
                    // so "A (p1) vs B (p2) vs C (p3)" puts "B / C" in the second view.
                    StringBuilder sb = new StringBuilder(TextSanitizer.sanitize((String) arrayList.get(1)));
                    for (int i2 = 2; i2 < arrayList.size(); i2++) {
                        sb.append(" / ");
                        sb.append(TextSanitizer.sanitize((String) arrayList.get(i2)));
                    }
                    Main.matchInfoView.setText(TextSanitizer.sanitize((String) arrayList.get(0)));
                    Main.p2InfoView.setText(sb);
                    Main.setTextOrHide(Main.p1ClanView, (String) arrayList.get(0));
                    // Clan views receive the unsanitized names, and player two's is filled only
                    // when there are exactly two names.
                    Main.setTextOrHide(Main.p2ClanView, arrayList.size() == 2 ? (String) arrayList.get(1) : null);
                    Main.updateVsLabel();
                    Main.updateHudVisibility();
                    return;
                }
                Main.matchInfoView.setText(str3);
                Main.p2InfoView.setText("");
                Main.setTextOrHide(Main.p1ClanView, null);
                Main.setTextOrHide(Main.p2ClanView, null);
                Main.updateVsLabel();
                Main.updateHudVisibility();
                return;
            case 5:
                String str5 = this.payload;
                final Main main2 = Main.currentActivity;
                // Score text is tried against three patterns in turn: the pips pattern, then the
                // score pattern with a race-to count, then the plain score pattern; text matching
                // none is shown as-is in player one's score view.
                Matcher matcher = str5 == null ? null : Main.pipsPattern.matcher(str5);
                if (matcher != null && matcher.matches()) {
                    String upperCase = matcher.group(1).toUpperCase();
                    String upperCase2 = matcher.group(2).toUpperCase();
                    // Repeating the same two pip labels returns early, so identical updates do not
                    // restart the swap animation.
                    if (upperCase.equals(Main.pipsLabelOne) && upperCase2.equals(Main.pipsLabelTwo)) {
                        return;
                    }
                    View view = Main.setsP1View;
                    ScoreboardUpdater scoreboardUpdater = new ScoreboardUpdater(2, upperCase, upperCase2);
                    // The swap below animates only when the sets view is not visible, an activity
                    // exists and the score animation preference is nonzero.
                    boolean z = view != null && view.getVisibility() == 0;
                    Main.pipsLabelOne = upperCase;
                    Main.pipsLabelTwo = upperCase2;
                    // Marks that the pips display has replaced the versus layout, so the next
                    // score update takes the swap-back branch below.
                    Main.vsHidden = true;
                    ViewAnimUtil.animateSwap(Main.scoreInfoView, scoreboardUpdater, (z || Main.currentActivity == null || Main.prefs.getScoreAnim() == 0) ? false : true);
                    Main.animateScoreInfo();
                    return;
                }
                Matcher matcher2 = str5 == null ? null : Main.scorePattern.matcher(str5);
                Matcher matcher3 = str5 == null ? null : Main.plainScorePattern.matcher(str5);
                String group;
                String group2;
                if (matcher2 != null && matcher2.matches()) {
                    // The label is "FT" followed by the pattern's second group, e.g. a second
                    // group of "3" gives "FT3".
                    Main.vsLabel = "FT" + matcher2.group(2);
                    group = matcher2.group(1);
                    group2 = matcher2.group(3);
                } else {
                    // Unparsed text clears the versus label, set pips and stored scores, then
                    // shows the raw text in player one's score view.
                    if (matcher3 == null || !matcher3.matches()) {
                        Main.vsLabel = null;
                        Main.hasVsLabel = false;
                        Main.resetSetPips();
                        ScoreAnimationRegistry.resetAfterAnimation(Main.scoreP1View);
                        Main.scoreP1View.setText(str5);
                        Main.scoreP2View.setText("");
                        Main.lastStatusOne = null;
                        Main.lastStatusTwo = null;
                        Main.updateVsLabel();
                        Main.animateScoreInfo();
                        return;
                    }
                    Main.vsLabel = null;
                    group = matcher3.group(1);
                    group2 = matcher3.group(2);
                }
                Main.hasVsLabel = true;
                // Coming back from the pips display swaps the scoreboard back in; here animation
                // requires the sets view to be visible, the opposite of the pips branch.
                if (Main.vsHidden) {
                    View view2 = Main.setsP1View;
                    ScoreboardUpdater scoreboardUpdater2 = new ScoreboardUpdater(1, group, group2);
                    boolean z2 = view2 != null && view2.getVisibility() == 0;
                    Main.vsHidden = false;
                    Main.lastStatusOne = group;
                    Main.lastStatusTwo = group2;
                    ViewAnimUtil.animateSwap(Main.scoreInfoView, scoreboardUpdater2, z2 && Main.currentActivity != null && Main.prefs.getScoreAnim() != 0);
                } else {
                    String str6 = Main.lastStatusOne;
                    // True when no previous score is stored, and passed to setAnimatedText for
                    // both views.
                    boolean z3 = str6 == null;
                    Main.setAnimatedText(Main.scoreP1View, group, str6, z3);
                    Main.setAnimatedText(Main.scoreP2View, group2, Main.lastStatusTwo, z3);
                    // Stored so the next update can compare against these values.
                    Main.lastStatusOne = group;
                    Main.lastStatusTwo = group2;
                    Main.updateVsLabel();
                }
                Main.animateScoreInfo();
                return;
            case 6:
                String str7 = this.payload;
                final Main main3 = Main.currentActivity;
                // Spectator text is reduced to the digits pattern's first group when a match is
                // found; otherwise it is shown unchanged, and null shows as empty.
                TextView textView = Main.spectatorsInfoView;
                if (str7 == null) {
                    str7 = "";
                } else {
                    Matcher matcher4 = Main.digitsPattern.matcher(str7);
                    if (matcher4.find()) {
                        str7 = matcher4.group(1);
                    }
                }
                textView.setText(str7);
                Main.updateHudVisibility();
                return;
            default:
                String str9 = this.payload;
                final Main main4 = Main.currentActivity;
                // Without a current activity the warning is dropped, since the dialog is built
                // with that activity as its context.
                if (main4 == null) {
                    return;
                }
                new AlertDialog.Builder(Main.currentActivity).setTitle("Warning").setMessage(str9).setNegativeButton(StringResourceIds.ok, new DialogClickListener(str9, 4)).create().show();
                return;
        }
    }
}

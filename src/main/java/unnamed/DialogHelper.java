package unnamed;

import android.content.Context;
import android.net.Uri;
import android.content.SharedPreferences;

import java.util.Locale;

/** Helpers shared by the game list, the lobby and the emulator screen. */
public final class DialogHelper {
    /** The text scales of the pinned move list, by the stored "scale" index (0..4). */
    public static final float[] scales = {0.8f, 1.0f, 1.2f, 1.4f, 1.6f};

    private DialogHelper() {
    }

    /** The pinned move list's settings: the notation shown over the game and its text scale. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("movelist_pin", Context.MODE_PRIVATE);
    }

    /**
     * A game's options (dialog_play_options): play it offline (AES off), with the AES BIOS, or in
     * training. The last two arguments are not used.
     */
    public static void showRomOptions(Context context, RomInfo rom, Object unused, Object unused2) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.setContentView(LayoutIds.dialog_play_options);
        ((android.widget.TextView) dialog.findViewById(ViewIds.po_title)).setText(rom.title != null ? rom.title : rom.name);
        ActivityHost host = new ActivityHost(0, (android.app.Activity) context, rom);
        dialog.findViewById(ViewIds.po_offline).setOnClickListener(new DialogClickListener2(host, dialog, 0));
        dialog.findViewById(ViewIds.po_aes).setOnClickListener(new DialogClickListener2(host, dialog, 1));
        dialog.findViewById(ViewIds.po_training).setOnClickListener(new DialogClickListener2(host, dialog, 2));
        dialog.show();
    }

    /** Starts the game as the AES setting says (DialogClickListener2's play). */
    public static void startDownload(android.app.Activity activity, RomInfo rom, Object unused, Object unused2) {
        SafStateHelper.launchGame(activity, rom, null, null);
    }

    /** Starts the game in training (DialogClickListener2's other kind). */
    public static void startDownloadSimple(android.app.Activity activity, RomInfo rom) {
        SafStateHelper.launchGame(activity, rom, "quark:training", null);
    }

    /**
     * The BIOS this game needs (the catalog's "BIOS only" entry of its group) when the ROM folder
     * lacks it; null when it needs none or has it.
     */
    public static String getBiosName(Context context, Uri folder, RomInfo rom) {
        ChatSessionState catalog = com.quaterel.app.ChatApplication.romLibrary;
        if (catalog == null || rom == null || rom.group == null) return null;
        for (Object o : (java.util.ArrayList) catalog.biosRoms) {
            RomInfo bios = (RomInfo) o;
            if (bios != rom && rom.group.equals(bios.group)) {
                return hasFile(context, folder, bios.fileName) ? null : bios.name;
            }
        }
        return null;
    }

    /** The parent romset this game needs when the ROM folder lacks it; null when it needs none or has it. */
    public static String getParentName(Context context, Uri folder, RomInfo rom) {
        if (rom == null || rom.parentName == null || rom.parentName.isEmpty()) return null;
        return hasFile(context, folder, rom.parentName + ".zip") ? null : rom.parentName;
    }

    /** The ROM's own name when its file is not in the ROM folder; null when it is. */
    public static String findMissingRom(Context context, Uri folder, RomInfo rom) {
        return hasFile(context, folder, rom.fileName) ? null : rom.romName;
    }

    private static boolean hasFile(Context context, Uri folder, String fileName) {
        return folder != null && SafFolderUtils.getRomFileNames(context, folder).contains(fileName);
    }

    /** 1536 gives "1.5 KB", 5 * 1024 * 1024 gives "5.0 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The round trip, in ms, that two players' distance costs over fiber (about 100 km a ms there
     * and back), plus 5 ms; -1 when either location is unknown.
     */
    public static int estimatePing(double[] from, double[] to) {
        if (from == null || to == null || from.length < 2 || to.length < 2) return -1;
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (int) Math.round(km / 100.0) + 5;
    }

    /** The glow around an avatar for a user status (User.AVAILABLE, AFK, PLAYING, AWAY). */
    public static int statusGlowBackground(int status) {
        switch (status) {
            case 1:
                return DrawableIds.status_glow_afk;
            case 2:
            case 3:
                return DrawableIds.status_glow_away;
            default:
                return DrawableIds.status_glow_available;
        }
    }

    /**
     * The friend button of a user actions sheet: add, cancel the pending request or remove the
     * friend, each after a confirmation (FriendActionListener 0, 1, other).
     */
    public static void bindFriendButton(com.google.android.material.button.MaterialButton button, Context context, String userId,
                                        String username, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        SocialManager social = com.quaterel.app.ChatApplication.sessionCaches;
        boolean friend = social != null && ((java.util.HashMap) social.primary).containsKey(username);
        boolean pending = social != null && ((java.util.HashSet) social.tertiary).contains(username);
        int action = friend ? 2 : pending ? 1 : 0;
        button.setText(friend ? StringResourceIds.remove_friend_title : pending ? StringResourceIds.friend_request_pending : StringResourceIds.add_friend);
        int title = friend ? StringResourceIds.remove_friend_title : pending ? StringResourceIds.cancel_friend_request_title : StringResourceIds.send_friend_request_title;
        int message = friend ? StringResourceIds.remove_friend_message : pending ? StringResourceIds.cancel_friend_request_message : StringResourceIds.send_friend_request_message;
        button.setOnClickListener(v -> new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(message, username))
                .setPositiveButton(android.R.string.ok, new FriendActionListener(username, sheet, action))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
    }
}

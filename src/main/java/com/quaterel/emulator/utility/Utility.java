package com.quaterel.emulator.utility;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class Utility {
    private Utility() {
    }

    /** Reads the leading digits of a value such as "1998" or "1998?"; 0 when there are none. */
    public static int parseInt(String value) {
        if (value == null) return 0;
        int n = 0;
        int i = 0;
        String s = value.trim();
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            n = n * 10 + (s.charAt(i++) - '0');
        }
        return n;
    }

    public static void log(String message) {
        Log.d("Quaterel", message);
    }

    public static void loge(String message) {
        Log.e("Quaterel", message);
    }

    /** True on a TV (leanback) device. */
    public static boolean isTv(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** A Serializable as a Base64 string for SharedPreferences; null when it can't be written. */
    public static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value serialize wrote; null for a missing or unreadable string. */
    @SuppressWarnings("unchecked")
    public static <T> T unserialize(String value) {
        if (value == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}

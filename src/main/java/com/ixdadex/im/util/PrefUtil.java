/*
 * Reads and writes one SharedPreferences file through a single instance, opening it anew on each
 * call from AppContext. AppContext.init must therefore run first, or any call throws
 * NullPointerException.
 */
package com.ixdadex.im.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM module's preferences ("im_prefs"). getInt(key) and getLong(key) answer -1 for a key
 * that was never set.
 */
public final class PrefUtil {

    private static final PrefUtil INSTANCE = new PrefUtil();

    private PrefUtil() {
    }

    public static PrefUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("im_prefs", Context.MODE_PRIVATE);
    }

    /**
     * commit writes to disk before returning and blocks the caller. apply updates memory at once
     * and writes to disk later.
     */
    private static void write(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, int value) {
        // An int write without a flag uses apply.
        put(key, value, false);
    }

    public void put(String key, int value, boolean commit) {
        write(prefs().edit().putInt(key, value), commit);
    }

    public void put(String key, boolean value, boolean commit) {
        write(prefs().edit().putBoolean(key, value), commit);
    }

    public void put(String key, long value, boolean commit) {
        write(prefs().edit().putLong(key, value), commit);
    }

    public void putString(String key, String value, boolean commit) {
        write(prefs().edit().putString(key, value), commit);
    }

    public int getInt(String key) {
        // Since -1 is the default, a stored -1 can't be told apart from a key that was never set.
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key) {
        return prefs().getLong(key, -1);
    }

    public String getString(String key) {
        // A key that was never set gives an empty string.
        return prefs().getString(key, "");
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }
}

package com.lanvirel.kongming.data.local;

import com.lanvirel.kongming.data.preference.UserSession;

/**
 * The user's counts, kept under {@value #KEY_DIAMOND_COUNT} (int) in UserSession's preferences.
 */
public final class CountsStore {

    public static final String KEY_DIAMOND_COUNT = "diamondCount";

    private CountsStore() {
    }

    public static int getDiamondCount() {
        return UserSession.prefs().getInt(KEY_DIAMOND_COUNT, 0);
    }

    public static void setDiamondCount(int count) {
        UserSession.prefs().edit().putInt(KEY_DIAMOND_COUNT, count).apply();
    }
}

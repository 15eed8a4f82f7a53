package com.lanvirel.kongming.data.local;

import com.lanvirel.kongming.data.model.UserBean;
import com.lanvirel.kongming.data.preference.UserSession;

/**
 * The user's counts, kept under {@value #KEY_DIAMOND_COUNT} and {@value #KEY_ROSE_COUNT} (ints) in
 * UserSession's preferences, and the diamond packages' JSON (a PayWay) under {@value #KEY_PAY_WAY_JSON}.
 */
public final class CountsStore {

    public static final String KEY_DIAMOND_COUNT = "diamondCount";
    public static final String KEY_ROSE_COUNT = "roseCount";
    public static final String KEY_PAY_WAY_JSON = "payWayJson";

    private CountsStore() {
    }

    public static int getDiamondCount() {
        return UserSession.prefs().getInt(KEY_DIAMOND_COUNT, 0);
    }

    public static void setDiamondCount(int count) {
        UserSession.prefs().edit().putInt(KEY_DIAMOND_COUNT, count).apply();
    }

    public static int getRoseCount() {
        return UserSession.prefs().getInt(KEY_ROSE_COUNT, 0);
    }

    /** Stores the balances the server answered. */
    public static void setCounts(UserBean.Counts counts) {
        UserSession.prefs().edit().putInt(KEY_DIAMOND_COUNT, counts.getDiamondCount())
                .putInt(KEY_ROSE_COUNT, counts.getRoseCount()).apply();
    }

    /** The diamond packages last loaded, as PayWay JSON; "{}" before any load. */
    public static String getPayWayJson() {
        return UserSession.prefs().getString(KEY_PAY_WAY_JSON, "{}");
    }

    public static void setPayWayJson(String json) {
        UserSession.prefs().edit().putString(KEY_PAY_WAY_JSON, json).apply();
    }
}

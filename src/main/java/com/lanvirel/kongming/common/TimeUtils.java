package com.lanvirel.kongming.common;

import com.lanvirel.kongming.data.preference.UserSession;

/**
 * Time checks of the diamond screen.
 */
public final class TimeUtils {

    /** When the incentive is due (ms), in UserSession's preferences; written at sign-in, 0 when unset. */
    public static final String KEY_INCENTIVE_TIME = "incentiveTime";

    private TimeUtils() {
    }

    /** Whether the incentive's time is past. */
    public static boolean timeIsPast() {
        return System.currentTimeMillis() >= UserSession.prefs().getLong(KEY_INCENTIVE_TIME, 0);
    }
}

package com.lanvirel.kongming.data.local;

import com.lanvirel.kongming.data.model.HostInfo;
import com.lanvirel.kongming.data.preference.UserSession;

/**
 * The call prices last fetched, kept under {@value #KEY_VIDEO_PRICE} (String) and
 * {@value #KEY_AUDIO_PRICE} (int) in UserSession's preferences, for when the server can't answer.
 */
public final class PriceCache {

    public static final String KEY_VIDEO_PRICE = "videoPrice";
    public static final String KEY_AUDIO_PRICE = "audioPrice";

    private PriceCache() {
    }

    /** The cached video price in whole diamonds, or "" when none is cached. */
    public static String getVideoPrice() {
        return UserSession.prefs().getString(KEY_VIDEO_PRICE, "");
    }

    public static int getAudioPrice() {
        return UserSession.prefs().getInt(KEY_AUDIO_PRICE, 0);
    }

    public static void save(HostInfo hostInfo) {
        UserSession.prefs().edit().putString(KEY_VIDEO_PRICE, String.valueOf((int) hostInfo.getPrice()))
                .putInt(KEY_AUDIO_PRICE, hostInfo.getAudioPrice()).apply();
    }
}

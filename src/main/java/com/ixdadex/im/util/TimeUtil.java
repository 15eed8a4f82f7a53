package com.ixdadex.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of messages, in milliseconds.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** The time of a server date "yyyy-MM-dd HH:mm:ss"; one that doesn't parse gives now. */
    public static long toTime(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return currentTime();
        }
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}

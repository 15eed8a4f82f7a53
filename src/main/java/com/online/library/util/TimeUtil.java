/*
 * Formats epoch milliseconds as a date-time text in the device's default locale and time zone.
 */
package com.online.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long millis) {
        // Builds a new SimpleDateFormat on each call, so calls from several threads never share
        // one formatter instance.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}

package com.online.library.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in chat.
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /** "HH:mm" for a time of today, "yyyy-MM-dd HH:mm" otherwise. */
    public static String formatMessageTime(long millis) {
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

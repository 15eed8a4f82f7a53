/*
 * Writes debug messages under one tag; a null message is logged as the text null.
 */
package com.online.library.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

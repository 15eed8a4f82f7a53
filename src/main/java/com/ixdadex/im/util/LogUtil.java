/*
 * Writes debug and info logs under one tag, only while the shared instance's debug flag is on. log
 * does the same as d.
 */
package com.ixdadex.im.util;

import android.util.Log;

/**
 * The IM module's log, written only in debug mode.
 */
public final class LogUtil {

    private static final String TAG = "IM";
    private static final LogUtil INSTANCE = new LogUtil();
    /**
     * Volatile so that a flag set on one thread is seen by logging calls on other threads.
     */
    private volatile boolean debug;

    private LogUtil() {
    }

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static void d(String msg) {
        if (INSTANCE.debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (INSTANCE.debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        d(msg);
    }
}

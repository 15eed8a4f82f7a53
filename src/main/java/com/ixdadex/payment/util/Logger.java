package com.ixdadex.payment.util;

import com.online.library.util.LogUtils;

/**
 * The payment module's log, written to the app's debug log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(final String msg) {
        LogUtils.d(msg);
    }
}

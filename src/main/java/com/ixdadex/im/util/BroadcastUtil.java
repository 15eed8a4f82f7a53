package com.ixdadex.im.util;

import android.content.Intent;

import java.io.Serializable;

/**
 * Sends the IM module's broadcasts to the app.
 */
public final class BroadcastUtil {

    /** The extra that carries a broadcast's value. */
    public static final String EXTRA_DATA = "data";

    private BroadcastUtil() {
    }

    public static void send(String action) {
        AppContext.get().sendBroadcast(new Intent(action).setPackage(AppContext.get().getPackageName()));
    }

    public static void send(String action, Serializable value) {
        AppContext.get().sendBroadcast(new Intent(action).setPackage(AppContext.get().getPackageName())
                .putExtra(EXTRA_DATA, value));
    }
}
